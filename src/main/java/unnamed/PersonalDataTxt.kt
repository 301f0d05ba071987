package unnamed

/** The personal data export text "data", decoded as PersonalDataTxtResponse. */
typealias PersonalDataTxt = PersonalDataTxtResponse
