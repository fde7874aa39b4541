package permissions;

/**
 * Permission request state of the platform API. No caller uses a member of it yet.
 */
public final class PermissionsRequestState {
}
