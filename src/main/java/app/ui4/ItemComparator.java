package app.ui4;

import java.util.Comparator;

import app.model.ChatRoomStore;

public final class ItemComparator implements Comparator<ChatRoomStore>
{

    // Items with level 0 are sorted last, the rest by ascending level.
    @Override
    public final int compare(ChatRoomStore item1, ChatRoomStore item2)
    {
        if(item1.getLevel().intValue()==0) {
            return item2.getLevel().intValue()==0 ? 0 : 1;
        }else if(item2.getLevel().intValue()==0) {
            return -1;
        }else {
            // Example: levels 3 and 1 give 2, so the level-1 item sorts first.
            return item1.getLevel().intValue() - item2.getLevel().intValue();
        }
    }
}
