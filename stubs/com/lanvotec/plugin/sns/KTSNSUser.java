/*
 * Working replacement for the KTPlay framework's SNS user (the framework is not to be had here).
 */
package com.lanvotec.plugin.sns;

public class KTSNSUser {
	private String avatarUrl;
	private int gender;
	private String nickname;
	private String screenName;
	private String snsType;
	private String userId;

	public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
	public int getGender() { return gender; }
	public void setGender(int gender) { this.gender = gender; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public void setScreenName(String screenName) { this.screenName = screenName; }
	public void setSnsType(String snsType) { this.snsType = snsType; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }

	@Override
	public String toString() {
		return "KTSNSUser{snsType=" + snsType + ", userId=" + userId + ", nickname=" + nickname
				+ ", screenName=" + screenName + ", gender=" + gender + ", avatarUrl=" + avatarUrl + "}";
	}
}
