package engine.context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Graphics;

/**
 * Static holders that stay null until assigned, so readers must check them first.
 */
public class GdxContext {
    public static Application application;
    public static Graphics graphics;
}
