/*
 * Push state for one package, keyed by a package name that must be given at construction, with a
 * token, push and package versions, blacklist and enable flags. Both versions hold -1 until set,
 * and toString prints every field except the token.
 */
package push2;

import android.text.TextUtils;

public final class PushPackageInfo{
  public String mPushToken;
  public long mPushVersion = -1;
  public int mPackageVersion = -1;
  /**
   * No setter exists for this flag, so it stays false unless the public field is assigned
   * directly.
   */
  public boolean mInBlackList = false;
  public boolean mPushEnable = false;
  public String mPackageName;

  public PushPackageInfo(String pkgName){
    // TextUtils.isEmpty is true for both null and an empty name, so either throws
    // IllegalAccessError here and no object is built.
    if(TextUtils.isEmpty(pkgName)){
      throw new IllegalAccessError("PushPackageInfo need a non-null pkgName.");
    }
    mPackageName = pkgName;
  }

  public final String getPackageName(){
    return mPackageName;
  }

  public final void setPackageVersion(int mPackageVersion){
    this.mPackageVersion = mPackageVersion;
  }

  public final void setPushVersion(long mPushVersion){
    this.mPushVersion = mPushVersion;
  }

  public final void setPushToken(String mPushToken){
    this.mPushToken = mPushToken;
  }

  public final void setPushEnable(boolean mPushEnable){
    this.mPushEnable = mPushEnable;
  }

  public final long getPushVersion(){
    return mPushVersion;
  }

  public final boolean isInBlackList(){
    return mInBlackList;
  }

  public final boolean isPushEnable(){
    return mPushEnable;
  }

  @Override
  public final String toString(){
    return "PushPackageInfo{" +
        "mPackageName=" + mPackageName +
        ", mPushVersion=" + mPushVersion +
        ", mPackageVersion=" + mPackageVersion +
        ", mInBlackList=" + mInBlackList +
        ", mPushEnable=" + mPushEnable +
        '}';
  }
}
