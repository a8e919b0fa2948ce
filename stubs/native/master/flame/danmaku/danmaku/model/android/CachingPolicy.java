/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, the barrage library; not served):
 * only the members that the live barrage calls, drawing and scrolling the items itself.
 */
package master.flame.danmaku.danmaku.model.android;

public class CachingPolicy {
    public static final CachingPolicy POLICY_DEFAULT = new CachingPolicy();
}
