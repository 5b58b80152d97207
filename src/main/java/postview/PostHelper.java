package postview;

/**
 * A post card's helper for its mute and pin requests. The requests are built where the options
 * menu handles them (ItemMenuClickListener), which only checks that the card has its helper.
 */
public final class PostHelper {
}
