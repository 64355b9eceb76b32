/*
 * Working replacement for the KTPlay framework's SNS account (the framework is not to be had here).
 */
package com.lanvotec.plugin.sns;

public class KTSNSAccount {
	private String snsId;
	private String userId;
	private String accessToken;
	private String accessTokenSecret;
	private String tokenExitTime;

	public String getSnsId() { return snsId; }
	public void setSnsId(String snsId) { this.snsId = snsId; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getAccessToken() { return accessToken; }
	public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
	public void setAccessTokenSecret(String accessTokenSecret) { this.accessTokenSecret = accessTokenSecret; }
	public void setTokenExitTime(String tokenExitTime) { this.tokenExitTime = tokenExitTime; }

	@Override
	public String toString() {
		return "KTSNSAccount{snsId=" + snsId + ", userId=" + userId + ", accessToken=" + accessToken
				+ ", accessTokenSecret=" + accessTokenSecret + ", tokenExitTime=" + tokenExitTime + "}";
	}
}
