package alvelia.presentation.primitive;

/**
 * 図形要素の基底。
 */
public abstract class Geometry {
}
