/*
 * Receives blob contents from page script through the WebView's JavaScript bridge and, for PDFs,
 * saves and announces them. registerBlobUrl takes a blob URL, a MIME type, a data URL or bare
 * base64, and a Content-Disposition string; it derives a bare file name, strips the data-URL
 * prefix, records a BlobData in blobs, and for application/pdf picks a directory by API level and
 * permission, decodes and writes the bytes, then calls showDownloadNotification and showToast.
 * Toasts are posted to the main looper because bridge methods run on a WebView background thread.
 */
package app.webview;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;

import app.async2.ToastTask;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class FileJsInterface {
    public final Context context;
    /**
     * Filled by every accepted registerBlobUrl call, keyed by blob URL; a repeated URL replaces
     * its entry.
     */
    public final HashMap<String, BlobData> blobs = new HashMap<String, BlobData>();
    /**
     * Time of the last accepted call in milliseconds; starting at 0 lets the first call through.
     */
    public Long lastDownloadTime = 0L;

    public FileJsInterface(Context context) {
        this.context = context;
    }

    /**
     * Holds the type as given, the base64 text without any data-URL prefix, and the final file
     * name.
     */
    public static final class BlobData {
        public final String mimeType;
        public final String base64Data;
        public final String fileName;

        public BlobData(String mimeType, String base64Data, String fileName) {
            this.mimeType = mimeType;
            this.base64Data = base64Data;
            this.fileName = fileName;
        }
    }


    /**
     * Keeps what follows the last slash or backslash, trimmed, and turns . or .. into an empty
     * string; with no separator both lastIndexOf calls return -1 and the whole name is kept. E.g.
     * ../docs/a.pdf gives a.pdf, and dir/.. gives an empty string.
     */
    private static String fileNameOnly(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }

    /**
     * Matches the lowercased type exactly, so text/plain; charset=utf-8, unlisted types and null
     * all give an empty string; every result includes the leading dot.
     */
    public static String getExtensionForMimeType(String mimeType) {
        if (mimeType == null) return "";

        switch (mimeType.toLowerCase()) {
            case "application/pdf": return ".pdf";
            case "image/jpeg": return ".jpg";
            case "image/png": return ".png";
            case "image/gif": return ".gif";
            case "application/msword": return ".doc";
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document": return ".docx";
            case "application/vnd.ms-excel": return ".xls";
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet": return ".xlsx";
            case "text/plain": return ".txt";
            case "application/zip": return ".zip";
            default: return "";
        }
    }

    public void showDownloadNotification(File file, String mimeType) {
        // Crear un canal de notificación para Android Oreo y versiones posteriores
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists doesn't add a second one, so this runs on
            // every call; the builder below must use the same id.
            String channelId = "download_channel";
            String channelName = "Descargas";
            String channelDescription = "Notificaciones de descargas completadas";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // Crear un intent para abrir el archivo cuando se toque la notificación
        String packageName = context.getPackageName();
        String authority = packageName + ".com.zenmeren.commons.provider";
        // The authority must match a FileProvider registered for this app and the file must lie in
        // a path it exposes, or getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(context, authority, file);

        Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
        openFileIntent.setDataAndType(fileUri, mimeType);
        // Without this flag the viewer app couldn't read the content URI.
        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 is shared, but PendingIntents whose intent data differ are distinct, so
        // each file URI keeps its own and FLAG_UPDATE_CURRENT only refreshes the one for the same
        // file.
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must state its mutability, hence FLAG_IMMUTABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Para Android 12+ usar FLAG_IMMUTABLE
            pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    openFileIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        } else {
            pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    openFileIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }

        // Construir la notificación
        String fileName = file.getName();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "download_channel");
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setContentTitle("Descarga completada");
        builder.setContentText(fileName);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText("Archivo guardado en: " + file.getAbsolutePath());
        builder.setStyle(bigText);
        builder.setPriority(0);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);

        // Mostrar la notificación
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // Verificar permiso para Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Requiere permiso POST_NOTIFICATIONS
            if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // The id is the file name's hash, so a later file with the same name replaces the
                // earlier notification instead of adding one.
                notificationManager.notify(fileName.hashCode(), builder.build());
            } else {
                // No tenemos permiso, mostrar como toast
                showToast("Descarga completada: " + fileName);
                Log.w("FileJSInterface", "No permission to post notifications in Android 13+");
            }
        } else {
            notificationManager.notify(fileName.hashCode(), builder.build());
        }
    }

    /**
     * With a null context nothing is shown.
     */
    public void showToast(String message) {
        if (context != null) {
            Handler mainHandler = new Handler(context.getMainLooper());
            mainHandler.post(new ToastTask(this, 7, message));
        }
    }

    @JavascriptInterface
    public void registerBlobUrl(final String blobUrl, final String mimeType, String base64Data, final String contentDisposition) {
        // Implementar debounce para evitar descargas repetidas
        long currentTime = System.currentTimeMillis();
        // A call under 500 ms after the last accepted one is dropped whatever blob it carries, and
        // dropping doesn't move the window: accepted at 1000, dropped at 1300, accepted at 1600.
        if (currentTime - lastDownloadTime < 500) { // 500ms de debounce
            return;
        }
        lastDownloadTime = currentTime;

        String fileName = "";

        // Extraer nombre de archivo desde Content-Disposition
        if (contentDisposition != null && !contentDisposition.isEmpty()) {
            // Only a part starting exactly with filename= counts: attachment; filename="Q3
            // report.pdf" gives Q3_report.pdf, while a plain notes.pdf or a filename*= part leaves
            // the name empty.
            String[] parts = contentDisposition.split(";");
            for (String part : parts) {
                part = part.trim();
                if (part.startsWith("filename=")) {
                    fileName = part.substring(9).replace("\"", "").replaceAll("\\s+", "_");
                    break;
                }
            }

            if (fileName.contains("attachment; filename=")) {
                int startIndex = fileName.indexOf("filename=") + 9;
                fileName = fileName.substring(startIndex).replace("\"", "");
            }
        }

        // Stripping path parts before the emptiness check sends names like .. or ones ending in a
        // slash to the timestamp fallback.
        fileName = fileNameOnly(fileName);

        // For a data URL only what follows the first comma is kept, so
        // data:application/pdf;base64,AAAA becomes AAAA; bare base64 has no comma and passes
        // through.
        if (base64Data.contains(",")) {
            base64Data = base64Data.substring(base64Data.indexOf(",") + 1);
        }

        if (fileName.trim().isEmpty()) {
            fileName = "file_" + System.currentTimeMillis();
        } else {
            fileName = fileName.trim();
        }

        // The extension is added only when known and not already at the end, ignoring case:
        // Report.PDF stays, report becomes report.pdf, and an image/webp name gets nothing.
        String extension = getExtensionForMimeType(mimeType);
        if (!extension.isEmpty() && !fileName.toLowerCase().endsWith(extension)) {
            fileName = fileName + extension;
        }

        // Every type is recorded here, but only the exact, case-sensitive application/pdf goes on
        // to be written.
        blobs.put(blobUrl, new BlobData(mimeType, base64Data, fileName));

        String pdf = "application/pdf";

        if (mimeType.equals(pdf)) {
            BlobData blobInfo = null;

            // Obtener el blob por su URL
            if (blobs.containsKey(blobUrl)) {
                blobInfo = blobs.get(blobUrl);
            }

            if (blobInfo != null) {
                try {
                    String currentMimeType = blobInfo.mimeType;
                    String currentFileName = blobInfo.fileName;

                    // Generar nombre de archivo si no hay uno
                    if (currentFileName == null || currentFileName.isEmpty()) {
                        String ext = getExtensionForMimeType(currentMimeType);
                        currentFileName = "document_" + System.currentTimeMillis() + ext;
                    }

                    // Guardar utilizando el enfoque adecuado para cada versión
                    File file;

                    // En Android 10+ (API 29+) se usa el almacenamiento específico de la app
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Android 10+ - Usar almacenamiento privado de la app
                        File documentsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                        if (!documentsDir.exists()) {
                            documentsDir.mkdirs();
                        }
                        // FileOutputStream truncates an existing file, so a same-named file in
                        // whichever of the three directories is chosen gets overwritten.
                        file = new File(documentsDir, currentFileName);
                    } else {
                        // Para Android 9 y anteriores - Verificar si tenemos permiso
                        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            // Tenemos permiso para escribir en almacenamiento público
                            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            if (!downloadsDir.exists()) {
                                downloadsDir.mkdirs();
                            }
                            file = new File(downloadsDir, currentFileName);
                        } else {
                            // Alternativa: guardar en directorio privado si no hay permisos
                            File privateDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                            if (!privateDir.exists()) {
                                privateDir.mkdirs();
                            }
                            file = new File(privateDir, currentFileName);
                            showToast("Guardando en almacenamiento privado de la app (se requieren permisos para guardar en Descargas)");
                        }
                    }

                    // Decodificar base64
                    byte[] decodedBytes = Base64.decode(blobInfo.base64Data, Base64.DEFAULT);

                    // Escribir el archivo
                    FileOutputStream fos = new FileOutputStream(file);
                    // The whole payload is decoded into memory and written in one call.
                    fos.write(decodedBytes);
                    fos.close();

                    // Notificar al sistema sobre el nuevo archivo (sólo necesario para versiones anteriores a Android 10)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(file));
                        context.sendBroadcast(intent);
                    }

                    // Mostrar una notificación con la ruta del archivo
                    showDownloadNotification(file, currentMimeType);
                    // This toast follows the notification step, so on Android 13+ without
                    // notification permission two toasts appear.
                    showToast("Archivo guardado: " + file.getName());

                } catch (IOException e) {
                    showToast("Error al guardar el archivo: " + e.getMessage());
                }
            } else {
                showToast("Error: No se encontró el blob para guardar el archivo");
            }
        }
    }
}
