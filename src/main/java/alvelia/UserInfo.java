package alvelia;

/**
 * 利用者の情報。
 */
public class UserInfo {
}
