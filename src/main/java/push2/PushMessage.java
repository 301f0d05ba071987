/*
 * Data for one push message: ids, type, status, title, content and a url, plus shown and clicked
 * flags. The channel is derived from the flag bits and is kept in step only by setFlags. A
 * pushStatus of zero marks push as disabled, and clicked can only be turned on through
 * markClicked, never back off.
 */
package push2;

public class PushMessage extends BaseMessage {

  /**
   * 标示位信息：0x20 与 0x10 两位决定 channel
   */
  public int  flags;
  public int  msgType;
  public int  msgId;
  public int  pushStatus;
  public int  notifyId;
  /**
   * Cached result of computeChannel, always 0 or 1; it has no setter of its own.
   */
  public int  channel;
  public String title;
  public String content;
  public String url;

  /**
   * 是否已被点击
   */
  public boolean clicked = false;

  public boolean shown;

  public int getMsgType(){
    return msgType;
  }

  public void setMsgType(int msgType){
    this.msgType = msgType;
  }

  public int getFlags(){
    return flags;
  }

  public void setFlags(int flags){
    this.flags = flags;
    // Recomputed here because channel is cached; assigning the public flags field directly leaves
    // channel stale until setFlags runs again.
    this.channel = computeChannel();
  }

  public int getMsgId(){
    return msgId;
  }

  public void setMsgId(int msgId){
    this.msgId = msgId;
  }

  public boolean isShown() {
    return shown;
  }

  public void setShown(boolean shown) {
    this.shown = shown;
  }

  public int getPushStatus(){
    return pushStatus;
  }

  public void setPushStatus(int pushStatus){
    this.pushStatus = pushStatus;
  }

  public int getNotifyId(){
    return notifyId;
  }

  public void setNotifyId(int notifyId){
    this.notifyId = notifyId;
  }

  public int getChannel(){
    return channel;
  }

  /**
   * Bit 0x20 wins over 0x10: flags 0x30 gives 0, flags 0x10 gives 1, and flags with neither bit,
   * such as 0 or 0x01, give 0.
   */
  public final int computeChannel() {
    if ((flags & 32) != 0) {
      return 0;
    } else if ((flags & 16) != 0) {
      return 1;
    } else {
      return 0;
    }
  }


  public String getTitle(){
    return title;
  }

  public void setTitle(String title){
    this.title = title;
  }

  public String getContent(){
    return content;
  }

  public void setContent(String content){
    this.content = content;
  }

  public String getUrl(){
    return url;
  }

  public void setUrl(String url){
    this.url = url;
  }

  public boolean isClicked(){
    return clicked;
  }

  public void markClicked(){
    this.clicked = true;
  }

  public boolean isPushDisabled(){
    return pushStatus == 0;
  }
}
