/*
 * Works out how an encoded image must be turned and scaled when decoded. getRotationAngle adds the
 * requested rotation to the image's own. getExifOrientation turns an inverted EXIF orientation by
 * the requested quarter turns. getScaleNumerator uses both to swap width and height when needed
 * and then picks a scale in eighths.
 */
package unnamed;

import com.facebook.common.internal.ImmutableList;

public final class ExifRotationHelper {

    public static final ExifRotationHelper INSTANCE = new ExifRotationHelper();

    /**
     * getExifOrientation steps one place along this list per requested 90 degrees and wraps at the
     * list's size of 4.
     */
    public static final ImmutableList INVERTED_EXIF_ORIENTATIONS = ImmutableList.of(2, 7, 4, 5);

    private ExifRotationHelper() {
    }

    public static final int getExifOrientation(DeferState options, EncodedImage2 encodedImage) {
        encodedImage.ensureParsed();
        Integer exifOrientation = encodedImage.exifOrientation;
        ImmutableList orientations = INVERTED_EXIF_ORIENTATIONS;
        int index = orientations.indexOf(exifOrientation);
        int rotation = 0;
        if (index >= 0) {
            int rotationOrientation = options.rotationOrientation;
            if (rotationOrientation != -1) {
                if (rotationOrientation == -1) {
                    CompatHelper.throwIllegalState("Rotation is set to use EXIF");
                    return 0;
                }
                rotation = rotationOrientation;
            }
            // A requested rotation of -1 counts as 0. Example: EXIF 7 sits at index 1, so a
            // requested 90 gives (1 + 1) % 4 = 2 and returns 4, while a requested 270 gives (3 +
            // 1) % 4 = 0 and returns 2.
            return ((Number) orientations.get((rotation / 90 + index) % orientations.size())).intValue();
        }
        ArgumentChecks.throwIllegalArgument("Only accepts inverted exif orientations");
        return 0;
    }

    public static final int getRotationAngle(DeferState options, EncodedImage2 encodedImage) {
        int rotationOrientation = options.rotationOrientation;
        // A requested -2 skips rotation and yields 0, and -1 returns only the image's own
        // rotation.
        if (rotationOrientation != -2) {
            encodedImage.ensureParsed();
            int rotationDegrees = encodedImage.rotationDegrees;
            int degrees;
            // Only 90, 180 and 270 count as image rotation; any other stored value is treated as
            // 0.
            if (rotationDegrees != 90 && rotationDegrees != 180 && rotationDegrees != 270) {
                degrees = 0;
            } else {
                encodedImage.ensureParsed();
                degrees = encodedImage.rotationDegrees;
            }
            if (rotationOrientation == -1) {
                return degrees;
            }
            if (rotationOrientation != -1) {
                // Example: a requested 270 plus an image rotation of 180 gives 450 % 360 = 90.
                return (rotationOrientation + degrees) % 360;
            }
            CompatHelper.throwIllegalState("Rotation is set to use EXIF");
        }
        return 0;
    }

    public static final int getScaleNumerator(DeferState options, Size2 size, EncodedImage2 encodedImage, boolean resizingEnabled) {
        if (!resizingEnabled) {
            // 8 is returned whenever no resizing is wanted, and it is also the upper bound of the
            // result.
            return 8;
        }
        if (size == null) {
            return 8;
        }
        int rotationAngle = getRotationAngle(options, encodedImage);
        encodedImage.ensureParsed();
        boolean contains = INVERTED_EXIF_ORIENTATIONS.contains(encodedImage.exifOrientation);
        int exifOrientation;
        if (contains) {
            exifOrientation = getExifOrientation(options, encodedImage);
        } else {
            exifOrientation = 0;
        }
        // Width and height are swapped when the image is turned by a quarter
        boolean swapped = rotationAngle == 90 || rotationAngle == 270 || exifOrientation == 5 || exifOrientation == 7;
        int width;
        int height;
        if (swapped) {
            encodedImage.ensureParsed();
            width = encodedImage.height;
            encodedImage.ensureParsed();
            height = encodedImage.width;
        } else {
            encodedImage.ensureParsed();
            width = encodedImage.width;
            encodedImage.ensureParsed();
            height = encodedImage.height;
        }
        float imageWidth = width;
        float imageHeight = height;
        // The larger of the two target-to-image ratios is taken so that the scaled image covers
        // both target sides. It is then capped so that neither scaled side exceeds the size limit.
        float scale = Math.max(size.getWidth() / imageWidth, size.getHeight() / imageHeight);
        float sizeLimit = size.getSizeLimit();
        if (imageWidth * scale > sizeLimit) {
            scale = sizeLimit / imageWidth;
        }
        // Example: a 4000 x 3000 image, a 1000 x 1000 target, a limit of 2048 and a ratio of 0
        // give scale 0.333 with no capping. That yields (int) 2.67 = 2, which is then clamped into
        // 1..8.
        int numerator = (int) ((imageHeight * scale > sizeLimit ? sizeLimit / imageHeight : scale) * 8.0f + size.getRatio());
        if (numerator > 8) {
            return 8;
        }
        if (numerator < 1) {
            return 1;
        }
        return numerator;
    }
}
