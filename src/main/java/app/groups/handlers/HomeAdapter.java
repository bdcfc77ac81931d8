/*
 * Binds a sectioned list of groups: header rows show either a Google native ad or a promo built
 * from a configuration string, and item rows each show one GroupItem. Binding item rows also
 * drives paging, because reaching a set position asks the view model for the next page of 20. All
 * clickable views of an item share one ItemClickListener, which reads this adapter's public
 * context, loader and favoriteIds fields.
 */
package app.groups.handlers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velrevio.groupsforface.R;

import app.listeners.ActionClickListener;
import app.profile.signin.GroupItem;

import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class HomeAdapter extends BaseSectionQuickAdapter {
    public final Context context;
    public final HomeViewModel loader;
    /**
     * nextLoadPosition is the adapter position whose binding requests the next page, and
     * pageOffset is the offset of the last page requested. They start at 19 and 0 and each moves
     * by 20 per request, so the first request fires on the 20th row.
     */
    public int nextLoadPosition, pageOffset;
    /**
     * Progress view of the row that last triggered a page load. It stays null until the first
     * trigger, and ListLoadCallback hides it when the page arrives.
     */
    public View loadingView;
    public final List<String> favoriteIds;
    public boolean adEnabled, nativeEnabled;
    public String[] adConfig;
    public PrettyTime timeFormatter = new PrettyTime();
    public NativeAd nativeAd;

    public HomeAdapter(int layoutResId, List<GroupItem> data, Context context, HomeViewModel loader, List<String> favoriteIds, String adConfig) {
        super(layoutResId, R.layout.adapterforhome, data);
        this.context = context;
        this.nextLoadPosition = 19;
        this.pageOffset = 0;
        this.loader = loader;
        this.favoriteIds = favoriteIds;

        // adConfig must be non-null and is split on '>>>'. With fewer than five fields both ad
        // flags stay false. For example, 'native>>>T>>>B>>>x>>>img' gives five fields, sets
        // nativeEnabled and keeps the array for convertHeader, which reads indices 1 to 4. Any
        // first field other than 'admob' also keeps the array, but only 'native' (in any case)
        // turns the promo on.
        if(adConfig.contains(">>>")) {
            String[] adConfigArray = adConfig.split(">>>");

            if(adConfigArray.length > 4) {
                if (adConfigArray[0].equalsIgnoreCase("admob"))
                    adEnabled = true;
                else {
                    nativeEnabled = adConfigArray[0].equalsIgnoreCase("native");
                    this.adConfig = adConfigArray;
                }
            }
        }
    }

    @Override
    public void convertHeader(BaseViewHolder holder, SectionEntity item) {
        if(adEnabled) {
            if (nativeAd != null) {
                // The header layout must contain a NativeAdView with these child ids. Each asset
                // view is registered on the ad view before setNativeAd, so the SDK attaches clicks
                // and tracking to them.
                NativeAdView adView = holder.getView(R.id.nativeadss);
                MediaView mediaView = adView.findViewById(R.id.ad_media);
                mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
                adView.setMediaView(mediaView);
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

                if (adView.getHeadlineView() != null) ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                // A missing body or call to action uses INVISIBLE rather than GONE, so the header
                // keeps its size.
                if (nativeAd.getBody() == null && adView.getBodyView() != null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    if (adView.getBodyView() != null) adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }

                if (nativeAd.getCallToAction() == null) {
                    if (adView.getCallToActionView() != null) adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    if (adView.getCallToActionView() != null) adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }

                adView.setNativeAd(nativeAd);
            }
        } else if (nativeEnabled && adConfig != null) {
            // Each promo field is applied only when it is non-empty. Field 4 is loaded as an
            // image, fields 1 and 2 fill the title and text, and a non-empty field 3 makes the
            // whole header clickable through ActionClickListener.
            if(adConfig[4].length() > 0) Glide.with(this.context).load(adConfig[4]).into((ImageView) holder.getView(R.id.imagenaative));
            if(adConfig[1].length() > 0) holder.setText(R.id.titlenative, adConfig[1]);
            if(adConfig[2].length() > 0) holder.setText(R.id.textnative, adConfig[2]);
            if(adConfig[3].length() > 0) holder.itemView.setOnClickListener(new ActionClickListener(this));
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        GroupItem groupItem = (GroupItem) item;

        // Binding the trigger position shows this row's progress bar and requests the next page.
        // With the starting values, position 19 loads offset 20 and moves the trigger to 39, and
        // then 39 loads 40. Every other row hides the bar, which a recycled view may still be
        // showing.
        if(holder.getAdapterPosition() == nextLoadPosition) {
            loadingView = holder.getView(R.id.progress_hor);
            loadingView.setVisibility(View.VISIBLE);
            pageOffset = pageOffset+20;
            loader.loadRooms(pageOffset);
            nextLoadPosition+=20;
        } else holder.setGone(R.id.progress_hor, true);

        holder.setText(R.id.namefor, groupItem.name);
        if(groupItem.description != null) holder.setText(R.id.describe, groupItem.description);
        else holder.setText(R.id.describe, "");

        Glide.with(context).load(groupItem.image).circleCrop().into((ImageView) holder.findView(R.id.imagefor));

        if(groupItem.time != null) holder.setText(R.id.timetext, timeFormatter.format(new Date(groupItem.time)));
        else holder.setText(R.id.timetext, "");

        // A distance of -1.0 hides the location block. Any other distance is rounded and raised to
        // at least 1, so 0.3 shows 1 and 2.6 shows 3.
        double distance = groupItem.distance();
        if(distance != -1.0) {
            int dis = (int) Math.round(distance);
            if (dis == 0) dis = dis+1;
            holder.setVisible(R.id.linerlocation, true);
            holder.setText(R.id.location, dis+"");
        } else holder.setGone(R.id.linerlocation, true);

        if(favoriteIds != null && favoriteIds.contains(groupItem.id)) {
            holder.setImageResource(R.id.favoritnumber, R.drawable.ic_star22);
        } else holder.setImageResource(R.id.favoritnumber, R.drawable.ic_star2);

        // uploaderImage holds 'name>>picture', and the name part always fills uploadedby. For
        // 'abc>>' the split drops the trailing empty string and leaves one part, so the default
        // user icon is shown instead of a loaded picture.
        if(groupItem.uploaderImage != null && groupItem.uploaderImage.contains(">>")) {
            holder.setVisible(R.id.linerupload, true);
            String[] uploaderNameAndPicture = groupItem.uploaderImage.split(">>");

            if(uploaderNameAndPicture.length > 1 && uploaderNameAndPicture[1].length() > 0)
                Glide.with(context).load(uploaderNameAndPicture[1]).circleCrop().into((ImageView) holder.findView(R.id.profileuploader));
            else holder.setImageResource(R.id.profileuploader, R.drawable.ic_user3);
            holder.setText(R.id.uploadedby, uploaderNameAndPicture[0]);
        } else holder.setGone(R.id.linerupload, true);

        // The listener is rebuilt on every bind so that it refers to the group and holder now
        // shown. It tells the seven views apart by their id.
        View.OnClickListener listener = new ItemClickListener(this, groupItem, holder);
        holder.getView(R.id.openchat).setOnClickListener(listener);
        holder.getView(R.id.linearLayout2).setOnClickListener(listener);
        holder.getView(R.id.favoritnumber).setOnClickListener(listener);
        holder.getView(R.id.whatsbuisness).setOnClickListener(listener);
        holder.getView(R.id.sendmassege).setOnClickListener(listener);
        holder.getView(R.id.imagefor).setOnClickListener(listener);
        holder.getView(R.id.menubtn).setOnClickListener(listener);
    }
}
