/*
 * Carries the comment, audio-comment, video-comment and like totals read from JSON, with a
 * no-argument constructor for fastjson and a three-count constructor for building the object
 * directly.
 */
package feed3;

import com.alibaba.fastjson.annotation.JSONField;

public class CommentCounts {


  @JSONField(name = "comment_count")
  public int commentCount;

  @JSONField(name = "audio_comment_count")
  public int audioCommentCount;

  @JSONField(name = "video_comment_count")
  public int videoCommentCount;

  @JSONField(name = "like_count")
  public int likeCount;

  public CommentCounts() {
  }

  /** The three counts a sent comment returns; likeCount stays 0. */
  public CommentCounts(int commentCount, int audioCommentCount, int videoCommentCount) {
    this.commentCount = commentCount;
    this.audioCommentCount = audioCommentCount;
    this.videoCommentCount = videoCommentCount;
  }
}
