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
    return AttentionBanner(
        style = this.bannerStyle,
        title = this.bannerTitle,
        body = this.bannerBody,
        type = this.bannerIcon?.toAttentionBannerType()
    )
}

private fun LoadType.toAttentionBannerType(): AttentionType {
    return when (this) {
        LoadType.SLEEP -> AttentionType.SLEEP
        LoadType.HIGHLOAD -> AttentionType.HIGHLOAD
    }
}

// Mapping function for CityResponse -> City
fun CityResponse.toCity(): City {
    return City(
        cityId = id,
        cityName = name,
        location = location.toLocation(),
        attentionBanner = attentionBanner?.toAttentionBanner(),
        galleNex = galleNex.toGalleNex(),
        supportPhone = supportPhone,
        supportEmail = supportEmail,
        placesCount = placesCount,
        currencyCode = currency ?: ""
    )
}
