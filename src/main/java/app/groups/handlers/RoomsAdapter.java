/*
 * Binds group rows for a sectioned list and drives paging. When the row at nextLoadPosition is
 * bound, it shows a progress bar and asks roomListener, or else nearbyModel, for the next 20
 * items. Each row shows the name, description, round icon, relative time and rounded distance. It
 * also shows a star from favoriteIds and the uploader from a "name>>imageUrl" value. Every
 * clickable view of a row shares one ItemClickListener made on each bind.
 */
package app.groups.handlers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrevio.groupsforface.R;

import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

import app.profile.signin.GroupItem;

public class RoomsAdapter extends BaseSectionQuickAdapter {
    public final Context context;
    public final RoomsLoader roomListener;
    public final NearbyViewModel nearbyModel;
    public View progressView;
    /**
     * 19 is the last row of the first 20-item page; each trigger moves it and skip on by 20, so
     * binding row 19 loads skip 20 and the next trigger is row 39 with skip 40.
     */
    public int nextLoadPosition;
    public int skip;
    public final List<String> favoriteIds;

    public RoomsAdapter(int headerLayoutId, List<GroupItem> data, Context context, RoomsLoader roomListener, NearbyViewModel nearbyModel, List<String> favoriteIds) {
        super(headerLayoutId, R.layout.adapterforhome, data);
        this.context = context;
        nextLoadPosition = 19;
        skip = 0;
        this.roomListener = roomListener;
        this.nearbyModel = nearbyModel;
        this.favoriteIds = favoriteIds;
    }


    public PrettyTime timeFormatter = new PrettyTime();


    @Override
    public void convertHeader(BaseViewHolder holder, SectionEntity entity) {
        // Header rows show nothing.
        GroupItem theVar = (GroupItem) entity;

    }


    @Override
    public void convert(BaseViewHolder holder, Object item) {
        GroupItem theVar = (GroupItem) item;
        // Reaching the last item of the loaded page requests the next page
        if (holder.getAdapterPosition() == nextLoadPosition) {

            // Only the trigger row shows the bar; every other bind hides it, so recycled views
            // don't keep it.
            progressView = holder.getView(R.id.progress_hor);
            progressView.setVisibility(View.VISIBLE);
            if (roomListener != null)
                roomListener.loadGroups(skip += 20, null);
            else if (nearbyModel != null)
                nearbyModel.loadRooms(skip += 20, null);
            nextLoadPosition += 20;
        } else {
            holder.setGone(R.id.progress_hor, true);
        }

        holder.setText(R.id.namefor, theVar.name);


        String des = theVar.description;
        if (des != null) {
            holder.setText(R.id.describe, des);
        } else {
            holder.setText(R.id.describe, "");
        }


        RequestBuilder<Drawable> iconRequest = Glide.with(context).load(theVar.image).circleCrop();
        iconRequest.into((ImageView) holder.findView(R.id.imagefor));

        if (theVar.time != null)
            holder.setText(R.id.timetext, timeFormatter.format(new Date(theVar.time)));
        else
            holder.setText(R.id.timetext, "");

        double distance = theVar.distance();
        // -1 is treated as no distance, which hides the location line.
        if (distance != -1) {
            int dist = (int) Math.round(distance);
            // A distance that rounds to 0 is shown as 1, so 0.4 shows 1 and 2.6 shows 3.
            if (dist == 0) {
                dist = dist + 1;
            }
            holder.setVisible(R.id.linerlocation, true);
            holder.setText(R.id.location, dist + "");
        } else {
            holder.setGone(R.id.linerlocation, true);
        }

        // A null favorites list shows the empty star.
        holder.setImageResource(R.id.favoritnumber, favoriteIds != null && (favoriteIds.contains(theVar.id)) ?
                R.drawable.ic_star22 : R.drawable.ic_star2);


        // The uploader is stored as "name>>imageUrl"
        boolean uploader = false;
        if (theVar.uploaderImage != null && theVar.uploaderImage.contains(">>")) {
            uploader = true;
            holder.setVisible(R.id.linerupload, true);
            // split drops trailing empty parts, so "Ann>>" gives only "Ann" and the default user
            // icon is shown.
            String[] nameuser = theVar.uploaderImage.split(">>");
            if (nameuser.length > 1 && nameuser[1].length() > 0) {
                RequestBuilder<Drawable> profileRequest = Glide.with(context).load(nameuser[1]).circleCrop();
                profileRequest.into((ImageView) holder.findView(R.id.profileuploader));
            } else {
                holder.setImageResource(R.id.profileuploader, R.drawable.ic_user3);
            }
            holder.setText(R.id.uploadedby, nameuser[0]);

        }

        // The uploader line is hidden when there is no uploader, so a recycled row does not keep
        // the previous one.
        if (!uploader) {
            holder.setGone(R.id.linerupload, true);
        }


        // A new listener is made on each bind, so clicks act on the item now shown in this holder.
        ItemClickListener itemClickListener = new ItemClickListener(this, theVar, holder);

        holder.getView(R.id.openchat).setOnClickListener(itemClickListener);
        holder.getView(R.id.linearLayout2).setOnClickListener(itemClickListener);
        holder.getView(R.id.favoritnumber).setOnClickListener(itemClickListener);
        holder.getView(R.id.whatsbuisness).setOnClickListener(itemClickListener);
        holder.getView(R.id.sendmassege).setOnClickListener(itemClickListener);
        holder.getView(R.id.imagefor).setOnClickListener(itemClickListener);
        holder.getView(R.id.menubtn).setOnClickListener(itemClickListener);

    }
}
