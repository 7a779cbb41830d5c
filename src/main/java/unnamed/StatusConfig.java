package unnamed;

/**
 * The look of the refresh layout's status views (loading, empty, error); the layouts keep and pass
 * it on, and read none of it yet.
 */
public class StatusConfig {
}
