/*
 * Binds each saved favourite into the shared home row layout. It hides the parts only feed rows
 * use (progress, favourite count, uploader, business badge, menu) and shows the delete button
 * instead. One DialogClickListener per row is given the same item for delete, share and open.
 */
package app.profile.signin;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrevio.groupsforface.R;

import app.groups.handlers.FavoriteEntity;
import app.listeners.DialogClickListener;

import java.util.List;

/**
 * The rows of the favourites screen; delete, share and open go to DialogClickListener.
 */
public class FavoriteAdapter extends BaseQuickAdapter<FavoriteEntity, BaseViewHolder> {
    public final Context context;

    public FavoriteAdapter(int type, List<FavoriteEntity> data, Context context) {
        super(R.layout.adapterforhome, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, FavoriteEntity item) {
        holder.setText(R.id.namefor, item.title);
        holder.setText(R.id.describe, item.description);
        Glide.with(context).load(item.image).circleCrop().into((ImageView) holder.getView(R.id.imagefor));
        // A distance of 0 was never known: the favourite keeps its default.
        holder.setGone(R.id.linerlocation, item.distance == 0);
        // The distance is written as plain text, so 2.5 shows as "2.5", and the text is set even
        // when its row is hidden.
        holder.setText(R.id.location, item.distance + "");
        holder.setGone(R.id.progress_hor, true);
        holder.setGone(R.id.favoritnumber, true);
        holder.setGone(R.id.linerupload, true);
        holder.setGone(R.id.whatsbuisness, true);
        holder.setGone(R.id.menubtn, true);
        // Every visibility is set on each bind, so a recycled row never keeps another favourite's
        // state.
        holder.setVisible(R.id.deleteit, true);

        DialogClickListener listener = new DialogClickListener(this, item);
        holder.getView(R.id.deleteit).setOnClickListener(listener);
        holder.getView(R.id.sendmassege).setOnClickListener(listener);
        holder.getView(R.id.openchat).setOnClickListener(listener);
    }
}
