/*
 * Part of the stand-in for the app's socket.io server (see StandInServer): writes the socket's
 * answers as netty-socketio's own Jackson support does, with the addresses on the stand-in that
 * the store names (https://127.0.0.1/...) given the HTTPS port, as Router does for HTTPS answers.
 */
package standin;

import com.corundumstudio.socketio.AckCallback;
import com.corundumstudio.socketio.protocol.AckArgs;
import com.corundumstudio.socketio.protocol.JacksonJsonSupport;
import com.corundumstudio.socketio.protocol.JsonSupport;

import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class SocketJson implements JsonSupport {

    private final JsonSupport json = new JacksonJsonSupport();
    private final int httpsPort;

    SocketJson(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    @Override
    public void writeValue(ByteBufOutputStream out, Object value) throws IOException {
        ByteBufOutputStream written = new ByteBufOutputStream(Unpooled.buffer());
        json.writeValue(written, value);
        String text = written.buffer().toString(StandardCharsets.UTF_8).replace("https://127.0.0.1/", "https://127.0.0.1:" + httpsPort + "/");
        written.buffer().release();
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public AckArgs readAckArgs(ByteBufInputStream src, AckCallback<?> callback) throws IOException {
        return json.readAckArgs(src, callback);
    }

    @Override
    public <T> T readValue(String namespaceName, ByteBufInputStream src, Class<T> valueType) throws IOException {
        return json.readValue(namespaceName, src, valueType);
    }

    @Override
    public void addEventMapping(String namespaceName, String eventName, Class<?>... eventClass) {
        json.addEventMapping(namespaceName, eventName, eventClass);
    }

    @Override
    public void removeEventMapping(String namespaceName, String eventName) {
        json.removeEventMapping(namespaceName, eventName);
    }

    @Override
    public List<byte[]> getArrays() {
        return json.getArrays();
    }
}
