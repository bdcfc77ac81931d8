/*
 * Sends a locally stored group to a Parse "uploadlist" row, and passes local inserts and deletes
 * through to a FavoriteRepository built from the Application. When the group has an uploadid, the
 * existing row is fetched in the background and its fields are overwritten. Otherwise a new row is
 * built with the same fields. A non-update edit of an existing row is saved directly. An update,
 * or any new row, goes to loadImage, which asks Glide for the group image and hands the bitmap,
 * row, group, user and update flag to an ImageTarget.
 */
package com.velrevio.groupsforface.notifications;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.parse.GetCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import app.profile.signin.FavoriteRepository;
import app.profile.signin.GroupItem;

import java.util.Arrays;
import java.util.List;

public class GroupUploadViewModel extends AndroidViewModel {
    /**
     * Repository that insert and delete forward to; it is built once per view model from the
     * Application.
     */
    public final FavoriteRepository groupDao;

    public LiveData<List<GroupItem>> groups;



    /**
     * Kept so loadImage can give Glide an application context instead of an activity.
     */
    public Application application;

    public GroupUploadViewModel(Application application) {
        super(application);
        groupDao = new FavoriteRepository(application);
        this.application=application;
    }


    public void insert(GroupItem... group) {
        groupDao.insert(group);
    }


    public void delete(GroupItem group) {
        groupDao.delete(group);
    }


    /**
     * Copies the group's fields onto a Parse row; user may be null, in which case the uploader
     * pointer and user id are left out.
     */
    public void uploadGroup(GroupItem group, ParseUser user, boolean isupdate) {





        // A non-null uploadid is taken as the object id of an existing row. Everything below runs
        // later, in the fetch callback.
        if (group.uploadid != null) {

            ParseQuery<ParseObject> query = ParseQuery.getQuery("uploadlist");
            query.getInBackground(group.uploadid, new GetCallback<ParseObject>() {
                public void done(ParseObject rowitem, ParseException e) {
                    // If the fetch fails or returns no row, nothing is written and the local group
                    // is kept.
                    if (e == null && rowitem != null) {

                        rowitem.put("gname", group.name);

                        if (user != null) {
                            rowitem.put("uploadby", user);
                        }


                        if (group.description!=null) {
                            rowitem.put("gdesc", group.description);

                        }




                        // Only uploader values containing ">>" are sent, so other formats leave
                        // uplimage unchanged on an existing row.
                        if (group.uploaderImage!=null&&group.uploaderImage.length()>0&&group.uploaderImage.contains(">>")) {
                            rowitem.put("uplimage", group.uploaderImage);
                        }



                        // The user's object id is also stored as a plain string, next to the
                        // pointer in uploadby.
                        if (user!=null&&user.getObjectId()!=null) {
                            rowitem.put("userobjid", user.getObjectId());
                        }


                        // Tags are stored locally as one string joined by "~~". For example,
                        // "music~~rock" becomes the list ["music", "rock"].
                        if (group.tags!=null&&group.tags.length()>0) {
                            List<String> tags=Arrays.asList(group.tags.split("~~").clone());
                            rowitem.put("gtags",tags);
                        }else{
                            // Removing the key when tags are empty keeps old tags from surviving
                            // on an existing row.
                            rowitem.remove("gtags");
                        }

                        // When this is not an update, link, location and ACL are set and the row
                        // is saved without loading an icon. The local copy is deleted once the
                        // save succeeds, so a failed save keeps it.
                        if (!isupdate) {

                            rowitem.put("glink", group.link);

                            // location is stored as "latitude>>longitude"
                            if (group.location!=null&&group.location.length()>0&&group.location.contains(">>")) {
                                // Only the first two parts are used. For example, "12.5>>-3.25"
                                // becomes GeoPoint(12.5, -3.25).
                                String lat[] = group.location.split(">>");
                                rowitem.put("glocation", new ParseGeoPoint(Double.parseDouble(lat[0]), Double.parseDouble(lat[1])));

                            }



                            // Anyone can read the row, but only this user is granted write access.
                            ParseACL recordACL = new ParseACL();
                            recordACL.setPublicReadAccess(true);
                            recordACL.setWriteAccess(user, true);
                            rowitem.setACL(recordACL);
                            rowitem.saveInBackground(new SaveCallback() {
                                public void done(ParseException saveError) {
                                    if (saveError == null) {
                                        // Deletes the local copy through this view model's delete,
                                        // which forwards to the repository.
                                        GroupUploadViewModel.this.delete(group);
                                    }
                                }
                            });

                        } else {
                            // An update of an existing row skips link, location and ACL, and is
                            // saved only after the image step.
                            loadImage(group, user, rowitem, true);
                        }


                    }


                }
            });


        } else {

            // No uploadid, so a fresh row is built. It has no link, location or ACL set here.
            ParseObject rowitem = new ParseObject("uploadlist");
            rowitem.put("gname", group.name);

            if (user != null) {
                rowitem.put("uploadby", user);
            }


            if (group.description!=null) {
                rowitem.put("gdesc", group.description);

            }




            if (group.uploaderImage!=null&&group.uploaderImage.length()>0&&group.uploaderImage.contains(">>")) {
                rowitem.put("uplimage", group.uploaderImage);
            }



            if (user!=null&&user.getObjectId()!=null) {
                rowitem.put("userobjid", user.getObjectId());
            }


            if (group.tags!=null&&group.tags.length()>0) {
                List<String> tags=Arrays.asList(group.tags.split("~~").clone());
                rowitem.put("gtags",tags);
            }else{
                // On a row that has never been saved, this only makes sure no gtags key is
                // present.
                rowitem.remove("gtags");
            }

            // The new row is not saved here; loadImage is given update=false.
            loadImage(group, user, rowitem, false);

        }




    }


    public final void loadImage(GroupItem group, ParseUser user, ParseObject rowitem,Boolean update) {



        // The bitmap is requested at 500x500 and delivered to a new ImageTarget, which carries
        // everything the upload step needs.
        Glide.with(application).asBitmap()
                                    .load(group.image)
                                    .apply(new RequestOptions().override(500,500))
                                    .into(new ImageTarget(this, rowitem, group, user, update));


    }


 }
