/*
 * Shared settings that classes pick up by implementing this interface rather than through
 * qualified names: feature flags, service ids, a search size limit, menu resources, URL and date
 * format strings, and the names of the download folder and its list file.
 */
package com.prilenix.pt.constants;

import com.prilenix.pt.R;

public interface ICloudMusicPlayerConstants {
 
  public static final boolean DEBUG = true;

  public static final boolean SHOW_ADVERTISEMENT = true;
  // your admob id
  public static final String ADMOB_ID_BANNER = "YOUR_ADMOB_BANNER_ID";

  // your interesttal admob id
  public static final String ADMOB_ID_INTERTESTIAL = "";

  // your website url
  public static final String URL_YOUR_WEBSITE = "";

  // your facebook page.
  public static final String URL_YOUR_FACE_BOOK = "https://www.facebook.com";

  // your contact email.
  public static final String YOUR_EMAIL_CONTACT = "";

  // the web link to get information about application
  public static final String URL_SHOW_INFO = "http://#";
  
  //you parse id
  public static final String PARSE_APP_ID = "YOUR_PARSE_APP_ID";

  //you parse client id
  public static final String PARSE_CLIENT_ID= "YOUR_PARSE_CLIENT_ID";

  public static final String SOUNDCLOUND_CLIENT_ID = "YOUR_SOUNDCLOUD_CLIENT_ID";

  public static final String SOUNDCLOUND_CLIENT_SECRET = "YOUR_SOUNDCLOUD_CLIENT_SECRET";

  public static final String KEY_HEADER = "KEY_HEADER";

  // max song search
  public static final int MAX_SONG_QUERY = 150;

  public static final boolean ALLOW_DOWNLOAD_ALL = true;

  /**
   * A fixed list of artist names, several of them spelling variants of the same name written once
   * with "&" and once with "e".
   */
  public static final String[] SINGERS_BLOCKED = new String[] { "Ana Carolina", "Bruno & Marrone", "Bruno e Marrone",
      "Dormi Na Praca", "Emerson da cruz Pinheiro", "Emerson da cruz", "Emerson Pinheiro",
      "Emerson Pinheiro - Eu Estava La", "Sony Music", "Belo", "Lu & Robertinho", "Lu e Robertinho",
      "Julieta Venegas" };

  /**
   * Lines up by index with LIST_MENU_STRING: entry 0 is the home icon and title, entry 1 the
   * download icon and title, so both arrays must keep the same length and order.
   */
  public static final int[] LIST_ICON_MENU = new int[] { R.drawable.ic_home_white_24dp, R.drawable.ic_download };

  public static final int[] LIST_MENU_STRING = new int[] { R.string.title_home, R.string.title_download_songs };

  /**
   * %1$s takes the package id, e.g. "com.prilenix.pt" gives
   * ".../details?id=com.prilenix.pt".
   */
  public static final String URL_FORMAT_LINK_APP = "https://play.google.com/store/apps/details?id=%1$s";

  /**
   * %1$s receives the search text as the q parameter, so the text must be URL-encoded before it is
   * formatted in.
   */
  public static final String URL_FORMAT_SUGESSTION = "http://suggestqueries.google.com/"
      + "complete/search?ds=yt&output=toolbar&hl=en-US&q=%1$s";

  /**
   * DATE_PATTERN_ORI carries a numeric zone offset (Z), while DATE_PATTERN_CONVERT gives an
   * abbreviated month name, the day and the year.
   */
  public static final String DATE_PATTERN_ORI = "yyyy/MM/dd hh:mm:ss Z";

  public static final String DATE_PATTERN_CONVERT = "MMM d, yyyy";

  public static final int BUFFER_SIZE = 1024;

  /**
   * Folder under external storage where TotalDataManager looks for downloaded .mp3 files and
   * writes the LIST_DOWNLOAD_FILE JSON list.
   */
  public static final String NAME_FOLDER_DOWNLOAD = "TubePlayer1.0";

  public static final String LIST_DOWNLOAD_FILE = "download_files.dat";
  
  /**
   * %1$s takes a MediaStore audio row id, giving the content URI for that track.
   */
  public static final String FORMAT_URI = "content://media/external/audio/media/%1$s";

}
