/*
 * Holds one track. When read from JSON, id and title are required, stream, artwork and path are
 * optional, and user name and avatar come from a nested "user" object. toJsonObject writes the
 * same keys back, so a saved record can be parsed again; path is the only field that changes after
 * construction.
 */
package com.prilenix.pt.soundclound.object;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackObject implements Cloneable {
  private long id;
  private String title;
  private String streamUrl;
  private String artworkUrl;
  private String username;
  private String avatarUrl;
  private String path;

  /**
   * Throws JSONException when "id" or "title" is missing; absent optional keys leave their fields
   * null.
   */
  public TrackObject(JSONObject mJsObject) throws JSONException {
    id = mJsObject.getLong("id");
    title = mJsObject.getString("title");
    streamUrl = mJsObject.optString("stream_url", null);
    artworkUrl = mJsObject.optString("artwork_url", null);
    path = mJsObject.optString("path", null);
    JSONObject mJsUser = mJsObject.optJSONObject("user");
    // Without a "user" object both user fields stay null.
    if (mJsUser != null) {
      username = mJsUser.optString("username", null);
      avatarUrl = mJsUser.optString("avatar_url", null);
    }
  }

  public JSONObject toJsonObject() {
    try {
      // Android's JSONObject.put drops a key whose value is null, so null fields are left out and
      // read back as null.
      return new JSONObject().put("id", id).put("title", title).put("stream_url", streamUrl)
          .put("artwork_url", artworkUrl).put("path", path)
          .put("user", new JSONObject().put("username", username).put("avatar_url", avatarUrl));
    } catch (JSONException e) {
      return null;
    }
  }

  @Override
  public TrackObject clone() {
    try {
      // A shallow copy, and every field is a long or an immutable String; since the class
      // implements Cloneable, the catch is never reached.
      return (TrackObject) super.clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  public long getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getStreamUrl() {
    return streamUrl;
  }

  public String getArtworkUrl() {
    return artworkUrl;
  }

  public String getUsername() {
    return username;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }
}
