package app.render;

/**
 * Fluent configuration surface.
 * <p>
 * Methods are chainable.
 */
public interface FluentSettings {

    /**
     * Enables or disables the effect.
     *
     * @param enabled {@code true} to enable
     * @return a settings instance for chaining
     */
    FluentSettings withEnabled(boolean enabled);

    /**
     * Sets the radius.
     *
     * @param radius radius value
     * @return a settings instance for chaining
     */
    FluentSettings withRadius(float radius);
}
