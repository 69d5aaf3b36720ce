package pp;

/**
 * The common type of the "data" part of chat responses.
 */
public class BaseData {
}
