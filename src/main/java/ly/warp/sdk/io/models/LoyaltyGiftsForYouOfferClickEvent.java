/*
 * Has no fields or methods; an instance tells receivers nothing beyond its class.
 */
package ly.warp.sdk.io.models;

public class LoyaltyGiftsForYouOfferClickEvent {
}
