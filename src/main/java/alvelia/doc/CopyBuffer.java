package alvelia.doc;

/**
 * コピー＆ペースト用のバッファ。
 */
public class CopyBuffer {
}
