/*
 * Converts a city response into the City model, handing nested parts to small private mappers: the
 * legal-documents block, the optional attention banner with its icon enum, and the location via
 * toLocation from LocationMapper.
 */
package app.basket.mapping

import app.load.LoadType
import city.AttentionBanner
import city.AttentionType
import city.City
import ru.pridanor.core.data.model.etc.city.GalleNex
import ru.pridanor.core.data.model.responses.cities.AttentionBannerResponse
import ru.pridanor.core.data.model.responses.cities.CityResponse
import ru.pridanor.core.data.model.responses.cities.GalleNexResponse

// Mapping function for GalleNexResponse -> GalleNex
private fun GalleNexResponse.toGalleNex(): GalleNex {
    return GalleNex(
        privacy = this.privacy,
        agreement = this.agreement,
        rules = this.rules,
        deliveryRules = this.deliveryRules,
        pdAgreement = this.pdAgreement
    )
}

// Mapping function for AttentionBannerResponse -> AttentionBanner
private fun AttentionBannerResponse.toAttentionBanner(): AttentionBanner {
    // bannerIcon is optional; a null icon stays null instead of being translated.
    return AttentionBanner(
        bannerStyle = this.bannerStyle,
        bannerTitle = this.bannerTitle,
        bannerBody = this.bannerBody,
        bannerIcon = this.bannerIcon?.toAttentionBannerType()
    )
}

/**
 * The when has no else branch, so it compiles only while it covers every LoadType constant; adding
 * a constant requires a matching AttentionType case here.
 */
private fun LoadType.toAttentionBannerType(): AttentionType {
    return when (this) {
        LoadType.SLEEP -> AttentionType.SLEEP
        LoadType.HIGHLOAD -> AttentionType.HIGHLOAD
    }
}

// Mapping function for CityResponse -> City
fun CityResponse.toCity(): City {
    // attentionBanner may be absent and then stays null, while location and galleNex are mapped
    // without a null check; a missing currency becomes an empty string, so City always receives a
    // non-null currency.
    return City(
        id = id,
        name = name,
        location = location.toLocation(),
        attentionBanner = attentionBanner?.toAttentionBanner(),
        galleNex = galleNex.toGalleNex(),
        supportPhone = supportPhone,
        supportEmail = supportEmail,
        placesCount = placesCount,
        currency = currency ?: ""
    )
}
