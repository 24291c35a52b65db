/*
 * URL parts for the SoundCloud track search.
 */
package com.prilenix.pt.soundclound;

public interface ISoundCloundConstants {
  /**
   * Name of the system property that, when set, replaces URL_API_ROOT.
   */
  public static final String KEY_API_ROOT = "soundcloud.api";

  public static final String URL_API_ROOT = "https://api.soundcloud.com";

  /**
   * Arguments in order: API root, encoded query, offset, limit, client id.
   */
  public static final String FORMAT_URL_TRACKS = "%1$s/tracks.json?q=%2$s&offset=%3$d&limit=%4$d&client_id=%5$s";
}
