/*
 * Shows the home list of groups. onCreateView inflates the layout, starts a shimmer placeholder,
 * and binds a HomeAdapter whose row layout is picked from the stored "adver" setting. It takes the
 * view model from the hosting MainActivity and observes its rooms through ListLoadCallback, which
 * also receives the shimmer. When the "shownativeadmob" preference is "show", it builds a native
 * ad loader and requests one ad. The loaded ad is stored in nativeAd and adEnabled is set.
 * insertAds later places that ad into the adapter as ad GroupItems.
 */
package app.groups.handlers;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.internal.Preconditions;
import com.velrevio.groupsforface.MainActivity;
import com.velrevio.groupsforface.R;

import java.util.ArrayList;

import app.profile.signin.GroupItem;
import s5.dl;
import s5.ej;
import s5.el;
import s5.iw;
import s5.li;
import s5.n11;
import s5.ni;
import s5.vk;
import s5.wk;
import s5.yh;
import s5.yt;

public class HomeFragment extends Fragment {
    public HomeAdapter adapter;
    public NativeAd nativeAd;
    public HomeViewModel viewModel;

    public boolean adShown, adEnabled;


    public HomeFragment() {
    }

    // Inserts the loaded native ad at position 1 and then at every fifth position
    public final void insertAds(NativeAd nativeAd, int dataSize) {
        // adapter must already exist, so insertAds works only after onCreateView has built it; the
        // adapter keeps the ad so every ad row can draw it.
        adapter.nativeAd = nativeAd;
        // addData reports the change at the adapter position, after any header view.
        adapter.addData(1, new GroupItem(true));
        // Each inserted row pushes later items down by one, so nextLoadPosition moves with them
        // and the next-page trigger stays on the same data item.
        adapter.nextLoadPosition++;
        // Example: dataSize 12 gives num 2, so rows are added at 5 and 10 after the one at 1,
        // three in all; these positions count rows already shifted by earlier inserts.
        int num = dataSize / 5;
        for (int i = 1; i < num + 1; i++) {
            int position = i * 5;
            adapter.addData(position, new GroupItem(true));
            adapter.nextLoadPosition++;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);


        RecyclerView recyclerView = view.findViewById(R.id.homerecycelrview);

        // A null context means the fragment is not attached; the bare layout is returned with no
        // adapter or observer.
        Context context = getContext();
        if (context == null)
            return view;

        ShimmerFrameLayout shimmer = view.findViewById(R.id.shimmer_view_container);
        shimmer.startShimmer();

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        // The host must be a MainActivity, or this cast throws ClassCastException.
        MainActivity activity = (MainActivity) context;
        viewModel = ((MainActivity) context).homeViewModel;
        // Without a view model nothing is bound and the shimmer keeps running.
        if (viewModel == null)
            return view;

        // When the setting is unset, the default contains "admob", so the nativeads layout is
        // chosen.
        String adConfig = context
                .getSharedPreferences(context.getString(R.string.saveprefer), Context.MODE_PRIVATE)
                .getString("adver", "admob>>>title>>>text>>>image>>>link");


        // "admob" is tested first, so a value containing both words picks nativeads; a value with
        // neither gives header layout 0.
        if (adConfig.contains("admob")) {
            adapter = new HomeAdapter(R.layout.nativeads, new ArrayList<>(), context, viewModel, activity.favoriteIds, adConfig);
        } else if (adConfig.contains("native")) {
            adapter = new HomeAdapter(R.layout.mynative, new ArrayList<>(), context, viewModel, activity.favoriteIds, adConfig);
        } else {
            adapter = new HomeAdapter(0, new ArrayList<>(), context, viewModel, activity.favoriteIds, adConfig);
        }


        recyclerView.setAdapter(adapter);
        // The observer is tied to the view's lifecycle, so updates stop when this view is
        // destroyed even if the fragment lives on.
        viewModel.rooms.observe(getViewLifecycleOwner(), new ListLoadCallback(this, shimmer));


        String nativeAdUnitId = "ca-app-pub-0000000000000000/0000000000";

        String onnative = context
                .getSharedPreferences(context.getString(R.string.saveprefer), Context.MODE_PRIVATE)
                .getString("shownativeadmob", "show");

        // The comparison ignores case, and the default "show" means an ad is requested when the
        // preference was never written.
        if (onnative.equalsIgnoreCase("show")) {
            // Builds the native ad loader of the Mobile Ads SDK and requests one ad
            Preconditions.checkNotNull(context, "context cannot be null");
            n11 adClient = ni.f.b;
            yt adapterCreator = new yt();
            ej builder = (ej) new li(adClient, context, nativeAdUnitId, adapterCreator).d(context, false);
            // The listener only stores the ad and sets the flag; it does not call insertAds
            // itself.
            NativeAd.OnNativeAdLoadedListener nativeAdListener = ad -> { nativeAd = ad; adEnabled = true; };
            try {
                builder.M0(new iw(nativeAdListener));
            } catch (RemoteException e) {
                // A failure here is only logged and loading goes on, so the ad may load without
                // reaching nativeAd.
                e0.b_2.x("Failed to add google native ad listener", e);
            }
            AdLoader adLoader;
            try {
                adLoader = new AdLoader(context, builder.b(), yh.a);
            } catch (RemoteException e) {
                e0.b_2.r("Failed to build AdLoader.", e);
                // If the build fails, a loader made from dl and el is used instead, so the request
                // below still has an object to call.
                adLoader = new AdLoader(context, new dl(new el()), yh.a);
            }
            vk requestBuilder = new vk();
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            wk adRequest = new wk(requestBuilder);
            try {
                // A failed load is only logged; nativeAd then stays null and adEnabled stays
                // false.
                adLoader.loader.g0(adLoader.converter.a(adLoader.context, adRequest));
            } catch (RemoteException e) {
                e0.b_2.r("Failed to load ad.", e);
            }
        }
        return view;
    }
}
