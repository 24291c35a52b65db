/*
 * Binds TrackObjects to list rows: the title and user name in the given typefaces, plus artwork
 * and avatar loaded through ImageLoader with the options passed in. Taps on a row and on its
 * download button are forwarded to an INewTrackAdapterListener with that row's track, leaving
 * playback and downloading to the listener.
 */
package com.prilenix.pt.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.*;
import android.widget.*;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilenix.pt.R;
import com.prilenix.pt.soundclound.object.TrackObject;

import java.util.ArrayList;

public class NewTrackAdapter extends ArrayAdapter<TrackObject> {
  private final Typeface mTypefaceBold;
  private final Typeface mTypefaceLight;
  private final DisplayImageOptions mImgTrackOptions;
  private final DisplayImageOptions mAvatarOptions;
  /**
   * Must be set before any row is tapped, because the click lambdas call it without a null check.
   */
  private INewTrackAdapterListener mListener;

  public NewTrackAdapter(Context mContext, ArrayList<TrackObject> mListTrackObjects, Typeface typefaceBold,
      Typeface typefaceLight, DisplayImageOptions imgTrackOptions, DisplayImageOptions avatarOptions) {
    super(mContext, R.layout.item_track, mListTrackObjects);
    mTypefaceBold = typefaceBold;
    mTypefaceLight = typefaceLight;
    mImgTrackOptions = imgTrackOptions;
    mAvatarOptions = avatarOptions;
  }

  public void setNewTrackAdapterListener(INewTrackAdapterListener mListener) {
    this.mListener = mListener;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row is reused as it is; every text, image and listener is set again below, so it
    // never keeps a previous track.
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_track, parent, false);
    }
    final TrackObject mTrackObject = getItem(position);
    TextView mTvSong = convertView.findViewById(R.id.tv_song);
    mTvSong.setText(mTrackObject.getTitle());
    mTvSong.setTypeface(mTypefaceBold);
    TextView mTvSinger = convertView.findViewById(R.id.tv_singer);
    mTvSinger.setText(mTrackObject.getUsername());
    mTvSinger.setTypeface(mTypefaceLight);
    ImageLoader.getInstance().displayImage(mTrackObject.getArtworkUrl(),
        (ImageView) convertView.findViewById(R.id.img_song), mImgTrackOptions);
    ImageLoader.getInstance().displayImage(mTrackObject.getAvatarUrl(),
        (ImageView) convertView.findViewById(R.id.img_avatar), mAvatarOptions);
    // Each binding captures this position's track and replaces the listener left from the row's
    // earlier use.
    convertView.findViewById(R.id.btn_download).setOnClickListener(v -> mListener.onDownload(mTrackObject));
    convertView.setOnClickListener(v -> mListener.onListenDemo(mTrackObject));
    return convertView;
  }

  /**
   * onDownload comes from the row's download button, onListenDemo from a tap on the row itself.
   */
  public interface INewTrackAdapterListener {
    void onDownload(TrackObject mTrackObject);

    void onListenDemo(TrackObject mTrackObject);
  }
}
