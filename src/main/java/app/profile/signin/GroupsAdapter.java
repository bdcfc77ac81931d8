/*
 * Binds the signed-in user's own groups into the shared home row layout: name, description, icon
 * and a time relative to now. The parts that only feed rows use are hidden. Each row gets one
 * RowClickListener for share, open and the menu button.
 */
package app.profile.signin;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrevio.groupsforface.R;

import app.listeners.RowClickListener;

import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * The rows of "my groups", under the profile header; share, open and the row menu go to
 * RowClickListener.
 */
public class GroupsAdapter extends BaseQuickAdapter<GroupItem, BaseViewHolder> {
    public final Context context;
    /**
     * A single PrettyTime serves all rows and turns a stored time into a phrase relative to now.
     */
    public PrettyTime timeFormatter = new PrettyTime();

    public GroupsAdapter(int type, List<GroupItem> data, Context context) {
        super(R.layout.adapterforhome, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupItem item) {
        holder.setText(R.id.namefor, item.name);
        // A group saved without a description shows an empty text instead of null.
        holder.setText(R.id.describe, item.description != null ? item.description : "");
        Glide.with(context).load(item.image).circleCrop().into((ImageView) holder.getView(R.id.imagefor));
        // time is a Long read as epoch milliseconds by Date, so a row without it skips the
        // timestamp.
        if (item.time != null) holder.setText(R.id.timetext, timeFormatter.format(new Date(item.time)));
        holder.setGone(R.id.progress_hor, true);
        holder.setGone(R.id.favoritnumber, true);
        holder.setGone(R.id.linerlocation, true);
        holder.setGone(R.id.linerupload, true);
        holder.setGone(R.id.whatsbuisness, true);

        RowClickListener listener = new RowClickListener(this, item);
        holder.getView(R.id.sendmassege).setOnClickListener(listener);
        holder.getView(R.id.openchat).setOnClickListener(listener);
        holder.getView(R.id.menubtn).setOnClickListener(listener);
    }
}
