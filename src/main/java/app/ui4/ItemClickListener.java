package app.ui4;

import android.view.View;


/**
 * Handles a click on one slot. index is that slot's position in the sheet's lists.
 */
public final class ItemClickListener implements View.OnClickListener
{

    public final int index;
    public final String kind;
    public final ChallengeSheet owner;

    public ItemClickListener(ChallengeSheet owner, String kind, int index)
    {
        this.owner = owner;
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final void onClick(View view)
    {
        // SHARE reports the parent id of the sorted share level at this index. Other kinds report
        // the Notification2 id at the same index in the session files.
        if(kind.equals("SHARE")) {
            owner.listener.onSelected(owner.items.get(index).getParentId(), kind);
        }else {
            owner.listener.onSelected(owner.session.getFiles().get(index).getId(), kind);
        }
        owner.highlight(index);
        owner.listener.isEnabled();
    }
}
