/*
 * Builds the detail screen for one group: its name and link, an optional description, a circular
 * image and a rounded distance. It adds a tappable chip for each tag and, when present, an
 * uploader row parsed from a combined name-and-photo string. Button taps go to
 * ShareLinkClickListener, tag chips to ActionClickListener, the uploader row to
 * SearchLaunchClickListener and the share frame to MultiActionClickListener, which goes back.
 * Views are filled only when a group is known, either passed in or restored from the arguments in
 * onCreate.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.profile.signin.ActionClickListener;
import app.profile.signin.GroupItem;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.velrevio.groupsforface.MainActivity;
import com.velrevio.groupsforface.R;

import java.text.MessageFormat;
import java.util.List;

/**
 * Shows a group's details. The group also travels in the arguments ("room"), so a fragment that
 * the system recreates through the no-argument constructor gets it back in onCreate.
 */
public class GroupInfoFragment extends Fragment {
	public GroupItem groupInfo;

	public GroupInfoFragment() {

	}

	public GroupInfoFragment(GroupItem groupInfo) {
		this.groupInfo = groupInfo;
		Bundle arguments = new Bundle();
		arguments.putSerializable("room", groupInfo);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null field means the no-argument constructor ran. The cast assumes the "room" entry
		// holds a GroupItem.
		if (groupInfo == null && getArguments() != null) {
			groupInfo = (GroupItem) getArguments().getSerializable("room");
		}
	}


	@Override
	@SuppressLint({"SetTextI18n"})
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_info, container, false);
		// With no group, the inflated layout is returned as is, with nothing filled and no
		// listeners set.
		if (groupInfo != null) {
			TextView nameTextView = view.findViewById(R.id.forname);
			nameTextView.setText(groupInfo.name);
			TextView linkTextView = view.findViewById(R.id.forlink);
			linkTextView.setText(groupInfo.link);

			// A null description leaves the layout's default text in place.
			if (groupInfo.description != null) {
				TextView fordescription = view.findViewById(R.id.fordesc);
				fordescription.setText(groupInfo.description);
			}


			// Glide needs a context, so a detached fragment skips loading the group image.
			Context context = getContext();
			if (context != null) {
				RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(groupInfo.image).circleCrop();
				ImageView imageView = view.findViewById(R.id.imagefor);
				requestBuilder.into(imageView);

			}


			double distanceInKm = groupInfo.distance();

			TextView distanceView = view.findViewById(R.id.fordistance);

			// A distance() of -1 marks an unknown distance and hides the label. Otherwise the
			// value is rounded to whole kilometres and raised to 1 when it rounds to 0, so 0.3
			// shows as 1 and 2.6 shows as 3.
			if (distanceInKm != -1) {
				int kilometers = (int) Math.round(distanceInKm);
				if (kilometers == 0) {
					kilometers = kilometers + 1;
				}

				distanceView.setVisibility(View.VISIBLE);
				distanceView.setText(kilometers + "  kilometer");
			} else {
				distanceView.setVisibility(View.GONE);
			}


			List<String> getSelectedTags = groupInfo.tagList();
			if (getSelectedTags != null && getSelectedTags.size() > 0) {
				ChipGroup chipGroupIcons = view.findViewById(R.id.chipsss);

				List<String> selectedTags = groupInfo.tagList();

				chipGroupIcons.setVisibility(View.VISIBLE);
				chipGroupIcons.removeAllViews();

				// Before API 23, Chip.setTextAppearance needs the overload that takes a context;
				// later versions use the single-argument form.
				boolean lower = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
				int backgroundColor = Color.WHITE;


				// A one-state list, so every enabled chip gets a white background.
				int[][] states = new int[][]{
					new int[]{android.R.attr.state_enabled}, // enabled
				};

				int[] colors = new int[]{
					backgroundColor,
				};

				ColorStateList chipColorStateList = new ColorStateList(states, colors);

// setup the chip group, a chip for each tag

				for (int i = 0; i < selectedTags.size(); i++) {
						String tag = selectedTags.get(i);
						Chip chip = new Chip(context, null);

						// Each chip wraps its width and takes a fixed height from the dimension
						// resource.
						int dimensionPixelSize = (int) context.getResources().getDimension(R.dimen.test2);
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dimensionPixelSize);
						chip.setLayoutParams(layoutParams);
						if (lower) {
							chip.setTextAppearance(context, R.style.TextAppearance_Large);
						} else {
							chip.setTextAppearance(R.style.TextAppearance_Large);

						}


						chip.setChipBackgroundColor(chipColorStateList);
						chip.setText(MessageFormat.format("# {0}", tag));
						chipGroupIcons.addView(chip);
						// The listener receives this fragment, the chip, the context and the
						// chip's own tag.
						ActionClickListener listener = new ActionClickListener(this, chip, context, tag);
						chip.setOnClickListener(listener);
				}
			}

			if (context != null && groupInfo != null) {
				// uploader info holds "name>>photo url"
				if (groupInfo.uploaderImage != null && groupInfo.uploaderImage.contains(">>")) {
					// For "abc>>xyz", names[0] is the display name and names[1] the photo. For
					// "abc>>", split drops the trailing empty part and yields only "abc", so no
					// photo loads but the name still shows.
					String[] names = groupInfo.uploaderImage.split(">>");
					if (names.length > 1 && names[1].length() > 0) {
						RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(names[1]).circleCrop();
						ImageView imageView = view.findViewById(R.id.profileuploadby);
						requestBuilder.into(imageView);
					}
					TextView textView = view.findViewById(R.id.uploadbyname);
					textView.setText("uploaded by: " + names[0]);
					view.findViewById(R.id.upliadbyliner).setVisibility(View.VISIBLE);
					// Mode 0 is used inside MainActivity and only opens the search screen. In any
					// other host, mode 1 also finishes the host activity.
					if (getActivity() instanceof MainActivity) {
						view.findViewById(R.id.upliadbyliner).setOnClickListener(new SearchLaunchClickListener(this, context, names, 0));
					}else {
						view.findViewById(R.id.upliadbyliner).setOnClickListener(new SearchLaunchClickListener(this, context, names,1));

					}
				} else {
					view.findViewById(R.id.upliadbyliner).setVisibility(View.GONE);
				}
			} else {
				view.findViewById(R.id.upliadbyliner).setVisibility(View.GONE);
			}
		}
		Context context = getContext();
		if (context != null) {
			// The message, open and chat buttons share one listener, which tells them apart by
			// view id.
			if (groupInfo != null) {
				View action1Btn = view.findViewById(R.id.sendmassege);
				View actionB = view.findViewById(R.id.openitany);
				View actionC = view.findViewById(R.id.openchat);


				ShareLinkClickListener listener = new ShareLinkClickListener(groupInfo, context);
				action1Btn.setOnClickListener(listener);
				actionB.setOnClickListener(listener);
				actionC.setOnClickListener(listener);
				View frameLayout = view.findViewById(R.id.frameforshare);


				// Tapping the share frame runs the host activity's back navigation.
				frameLayout.setOnClickListener(new MultiActionClickListener(this));
			}
		}
		return view;
	}

	public static final int defaultCode = 0;
}
