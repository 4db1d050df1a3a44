// Stand-in for the BadgeView library (q.rorbin.badgeview): the badge settings the app chains after bindTarget.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
