package location

/** A city of the profile area picker (name, parent city/province and ad code): the same bean as unnamed.ProfileEditAreaCity. */
typealias CityLocation = unnamed.ProfileEditAreaCity
