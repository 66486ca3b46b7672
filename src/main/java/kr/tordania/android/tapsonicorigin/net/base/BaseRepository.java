/*
 * Empty abstract base that MembershipDataRepository extends; it adds no members.
 */
package kr.tordania.android.tapsonicorigin.net.base;

public abstract class BaseRepository {
}
