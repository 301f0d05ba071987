/*
 * Builds and manages a stacked image display: fixed layer slots sit inside a crossfade layer
 * drawable, which is wrapped for rounding and held by a root drawable. The constructor takes
 * resources, rounding parameters, images and scale types from a builder. It fills six fixed slots,
 * then any overlays and a pressed-state overlay, and resets visibility so only slot 1 is enabled.
 * Later calls swap a slot's drawable, toggle which slots are enabled, change the scale type or
 * focus point of slot 2, or reapply rounding across every slot. Groups of show and hide calls are
 * wrapped between a batchDepth increment and endBatchMode.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.RoundedCornersDrawable;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.WrappingUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * a concrete implementation of a Hierarchy
 */
public class DraweeHierarchy implements Hierarchy {

  /**
   * Stays the content of the forwarding drawable until setProgressImage supplies a real image.
   */
  public final ColorDrawable transparentDrawable =
      new ColorDrawable(android.graphics.Color.TRANSPARENT);
  public final Resources resources;
  public RoundingParams roundingParams;
  public final RootDrawable rootDrawable;
  /**
   * Holds every slot in a fixed order; its layerEnabled flags decide which slots are visible.
   */
  public final CrossfadeLayerDrawable fadeDrawable;
  /**
   * Lives inside slot 2, so the actual image can be swapped with setCurrent without rebuilding the
   * layer array.
   */
  public final DrawableWrapper2 forwardingDrawable;

  public DraweeHierarchy(DraweeHierarchyBuilder buidler) {
    Debug2.trace();
    resources = buidler.resources;
    roundingParams = buidler.roundingParams;

    forwardingDrawable = new DrawableWrapper2(transparentDrawable);

    // A null overlay list still reserves one slot, and an empty list also counts as one. Two
    // overlays plus a pressed overlay give numLayers 3, for an array of 9.
    int overlayCount = buidler.overlays != null ? buidler.overlays.size() : 1;
    int numLayers = (overlayCount == 0 ? 1 : overlayCount)
        + (buidler.pressedStateOverlay != null ? 1 : 0);
    // this is an array of layers
    // fill in the fixed layer drawables
    // and optionally fill in the extra layer drawables
    Drawable[] layers = new Drawable[6 + numLayers];
    // Slots 0 to 5 are fixed as background, placeholder, actual image, progress bar, retry and
    // failure; only the background gets no scale type.
    layers[0] = wrapDrawable(buidler.backgroundImage, null);
    layers[1] = wrapDrawable(buidler.placeholderImage, buidler.placeholderScaleType);
    forwardingDrawable.setColorFilter(null);
    // Slot 2 wraps the forwarding drawable with the actual-image scale type directly rather than
    // through wrapDrawable, so no leaf rounding is applied at this level.
    layers[2] = WrappingUtils.e(
        forwardingDrawable,
        buidler.actualImageScaleType);
    layers[3] = wrapDrawable(buidler.progressBarImage, buidler.progressBarScaleType);
    layers[4] = wrapDrawable(buidler.retryImage, buidler.retryScaleType);
    layers[5] = wrapDrawable(buidler.failureImage, buidler.failureScaleType);
    if (numLayers > 0) {
      int index = 0;
      if (buidler.overlays != null) {
        for (Drawable extraLayer : (List<Drawable>) buidler.overlays) {
          // Overlays fill slots from 6 in list order, and the pressed-state overlay takes the slot
          // after the last one.
          layers[6 + index++] = wrapDrawable(extraLayer, null);
        }
      } else {
        // With no overlay list, index still skips one slot, so a pressed-state overlay lands at 7
        // and slot 6 stays empty.
        index++;
      }
      if (buidler.pressedStateOverlay != null) {
        layers[6 + index++] = wrapDrawable(buidler.pressedStateOverlay, null);
      }
    }
    // The array length is fixed from here on; later changes replace drawables inside slots instead
    // of resizing.
    fadeDrawable = new CrossfadeLayerDrawable(layers, false, 2);
    fadeDrawable.transitionDuration = buidler.fadeDuration;

    if (fadeDrawable.transitionState == 1) {
      fadeDrawable.transitionState = 0;
    }

    // Root-level rounding comes from the builder's params once here; setRoundingParams later edits
    // the root's current child instead of rebuilding.
    Drawable rootChild = WrappingUtils.d(fadeDrawable, roundingParams);
    rootDrawable = new RootDrawable(Objects.requireNonNull(rootChild));
    rootDrawable.mutate();
    // Leaves only slot 1, the placeholder, enabled with its transition finished, so display starts
    // on the placeholder.
    resetAllLayers();
    Debug2.trace();
  }

  /**
   * Applies leaf rounding to the drawable and wraps it with the given scale type.
   */
  public final Drawable wrapDrawable(
      Drawable drawable,
      MatrixTransformBase scaleType) {
    // Leaf rounding is applied first and the scale-type wrapper goes outside it.
    return WrappingUtils.e(
        WrappingUtils.c(drawable, roundingParams, resources),
        scaleType);
  }

  // Layer operations

  /** a convenience function to show the requested layer */
  public final void showLayer(final int layerId) {
    // Negative ids are ignored; an id at or past the layer count is not checked here and throws on
    // the array access.
    if (layerId < 0) {
      return;
    }
    fadeDrawable.transitionState = 0;
    fadeDrawable.layerEnabled[layerId] = true;
    fadeDrawable.invalidateSelf();
  }

  /** a convenience function to hide layers 1 to 5 */
  public final void hideLayers() {
    // Slot 0 and the overlay slots from 6 are left as they are.
    hideLayer(1);
    hideLayer(2);
    hideLayer(3);
    hideLayer(4);
    hideLayer(5);
  }

  /** a convenience function to hide the requested layer */
  public final void hideLayer(final int layerId) {
    if (layerId < 0) {
      return;
    }
    fadeDrawable.transitionState = 0;
    fadeDrawable.layerEnabled[layerId] = false;
    fadeDrawable.invalidateSelf();
  }

  /** returns the layer drawable that corresponds to the given index */
  public final DrawableHolder getChild(int index) {
    // Holders are created lazily for each slot and cached in parents, so repeated calls for one
    // index reuse the same holder.
    LayeredDrawable rawChild = fadeDrawable;
    DrawableHolder[] holders = rawChild.parents;
    Preconditions.checkArgument(index >= 0);
    Preconditions.checkArgument(index < holders.length);
    if (holders[index] == null) {
      holders[index] = new DrawableWrapper(rawChild, index);
    }
    DrawableHolder currentWrapper = holders[index];

    // Unwraps one forwarding level and then one scale-type level, so callers get the scale-type
    // drawable itself when it is present.
    if (currentWrapper.getDrawable() instanceof ForwardingDrawable) {
      currentWrapper = (ForwardingDrawable) currentWrapper.getDrawable();
    }
    if (currentWrapper.getDrawable() instanceof ScaleTypeDrawable) {
      return (ScaleTypeDrawable) currentWrapper.getDrawable();
    }
    return currentWrapper;
  }

  public final ScaleTypeDrawable getScaleTypeDrawable() {
    // If slot 2 has no scale-type drawable, WrappingUtils.a is swapped in. The drawable returned
    // by that swap is wrapped with the default scale mode and set back, so later calls find the
    // wrapper through getChild.
    DrawableHolder imageWrapper = getChild(2);
    if (imageWrapper instanceof ScaleTypeDrawable) {
      return (ScaleTypeDrawable) imageWrapper;
    }
    DefaultScaleMode scaleType = ScaleMode.DEFAULT;
    Drawable wrapped = WrappingUtils.e(imageWrapper.setDrawable(WrappingUtils.a), scaleType);
    imageWrapper.setDrawable(wrapped);
    Preconditions.checkNotNull(wrapped, "Child drawable cannot be null after wrapping");
    return (ScaleTypeDrawable) wrapped;
  }

  /** resets all the non-root layers to the default state */
  public final void resetAllLayers() {
    CrossfadeLayerDrawable crossfades = fadeDrawable;
    // Guards the case where the fade drawable is not assigned; the constructor calls this only
    // after assigning it.
    if (crossfades == null) {
      return;
    }
    // Raising batchDepth first and calling endBatchMode last keeps every flag change in one batch;
    // finishTransition runs before the batch ends.
    crossfades.batchDepth++;

    crossfades.transitionState = 0;
    Arrays.fill(crossfades.layerEnabled, true);
    crossfades.invalidateSelf();

    hideLayers();
    showLayer(1);
    fadeDrawable.finishTransition();
    fadeDrawable.endBatchMode();
  }

  /** sets the focus point of the scale type drawable of layer 2 */
  public final void setFocusPoint(PointF focusPoint) {
    ScaleTypeDrawable scaleTypeDrawable = getScaleTypeDrawable();
    // Equal focus points skip the update. Otherwise the existing PointF is overwritten in place,
    // being created only on first use, and then the bounds are recomputed.
    if (!Equality.equal(scaleTypeDrawable.focusPoint, focusPoint)) {
      PointF current = scaleTypeDrawable.focusPoint;
      if (current == null) {
        current = new PointF();
        scaleTypeDrawable.focusPoint = current;
      }
      current.set(focusPoint);
      scaleTypeDrawable.configureBounds();
      scaleTypeDrawable.invalidateSelf();
    }
  }

  /** sets the scale type of the scale type drawable of layer 2 */
  public final void setScaleType(ScaleMode scaleType) {
    // Null is rejected before the drawable is touched, and an unchanged scale type returns without
    // recomputing bounds.
    Preconditions.checkNotNull(scaleType, "Scale type cannot be null");
    ScaleTypeDrawable scaleTypeDrawable = getScaleTypeDrawable();
    if (Equality.equal(scaleTypeDrawable.scaleType, scaleType)) {
      return;
    }
    scaleTypeDrawable.scaleType = scaleType;
    scaleTypeDrawable.configureBounds();
    scaleTypeDrawable.invalidateSelf();
  }

  /** sets the drawable of the given layer, clearing it for null */
  public final void setImage(int layerId,
      Drawable drawable) {
    // Null clears the slot through the fade drawable. A non-null image is leaf-rounded and set
    // inside the slot's existing holder, which keeps that slot's scale wrapper.
    if (drawable == null) {
      fadeDrawable.setLayer(layerId, null);
    } else {
      Drawable rounded =
          WrappingUtils.c(drawable, roundingParams, resources);
      getChild(layerId).setDrawable(rounded);
    }
  }

  /** shows layer 5 if it has a drawable, layer 1 otherwise */
  public final void showPlaceholder() {
    final CrossfadeLayerDrawable _fadeDrawable = fadeDrawable;
    _fadeDrawable.batchDepth++;
    hideLayers();
    // Slot 5 holds the failure image, so when one is set it is shown instead of the placeholder in
    // slot 1.
    if (_fadeDrawable.getLayer(5) != null) {
      showLayer(5);
    } else {
      showLayer(1);
    }
    _fadeDrawable.endBatchMode();
  }

  /** sets the drawable shown in layer 2 and the current progress */
  public final void setProgressImage(Drawable drawable, float progress, boolean immediate) {
    // The rounded image is mutated so later state changes on it do not reach drawables sharing its
    // constant state; null is passed on to setCurrent as is.
    Drawable clone = WrappingUtils.c(drawable, roundingParams, resources);
    if (clone != null) {
      clone.mutate();
    }
    forwardingDrawable.setCurrent(clone);

    final CrossfadeLayerDrawable _fadeDrawable = fadeDrawable;
    _fadeDrawable.batchDepth++;
    hideLayers();
    showLayer(2);
    setProgress(progress);
    // With immediate set, finishTransition runs inside the batch; otherwise the fade drawable's
    // transition is left as it is.
    if (immediate) {
      _fadeDrawable.finishTransition();
    }
    _fadeDrawable.endBatchMode();
  }

  /** sets the overlay image (placed in the layer with index 6) */
  public final void setOverlayImage(Drawable drawable) {
    // Slot 6 exists only when the layer array has more than six entries, which the constructor
    // always gives since numLayers is at least 1.
    Preconditions.checkCondition("The given index does not correspond to an overlay image.",
        6 < fadeDrawable.layers.length);
    setImage(6, drawable);
  }

  /** sets the current progress; from 0.999 on the progress layer is hidden */
  public final void setProgress(float progress) {
    Drawable progressDrawable = fadeDrawable.getLayer(3);
    if (progressDrawable == null) {
      return;
    }
    // Values at or above 0.999 stop an animated progress drawable and hide slot 3; lower values
    // start it and show slot 3. The level is set either way, so 0.5 gives 5000 and 1.0 gives
    // 10000.
    if (progress >= 0.999f) {
      if (progressDrawable instanceof Animatable) {
        ((Animatable) progressDrawable).stop();
      }
      hideLayer(3);
    } else {
      if (progressDrawable instanceof Animatable) {
        ((Animatable) progressDrawable).start();
      }
      showLayer(3);
    }
    progressDrawable.setLevel(Math.round(progress * 10000));
  }

  /**
   * applies a new rounding params to the drawable hierarchy.
   */
  public final void setRoundingParams(RoundingParams params) {
    roundingParams = params;
    Drawable clearFlagsDrawable = WrappingUtils.a;

    DrawableWrapper2 forwardingDrawableWrapper = rootDrawable;
    // The root's current child decides the root-level step. An overlay-color method edits the
    // RoundedCornersDrawable found there or inserts one; any other method, or null params, removes
    // one if present.
    Drawable overlayDrawable = forwardingDrawableWrapper.current;

    if (params != null && params.a == RoundingParams.RoundingMethod.OVERLAY_COLOR) {
      if (overlayDrawable instanceof RoundedCornersDrawable) {
        // we already have rounded corners drawable in there
        RoundedCornersDrawable roundedDrawable = (RoundedCornersDrawable) overlayDrawable;
        WrappingUtils.b(roundedDrawable, params);
        roundedDrawable.l = params.d;
        roundedDrawable.invalidateSelf();
      } else {
        // insert rounded corners drawable between the drawable and its wrapper
        overlayDrawable =
            forwardingDrawableWrapper.setCurrent(clearFlagsDrawable);
        overlayDrawable =
            WrappingUtils.d(overlayDrawable, params);
        forwardingDrawableWrapper.setCurrent(overlayDrawable);
      }
    } else {
      if (overlayDrawable instanceof RoundedCornersDrawable) {
        // remove rounded corners drawable
        overlayDrawable = ((RoundedCornersDrawable) overlayDrawable)
            .n(clearFlagsDrawable);
        forwardingDrawableWrapper.setCurrent(overlayDrawable);
        clearFlagsDrawable.setCallback(null);
      }
    }

    // Leaf rounding is then redone for every slot. BITMAP_ONLY configures drawables that already
    // support corner shapes and wraps the others; any other method resets rounding on drawables
    // that support it.
    for (int i = 0; i < fadeDrawable.layers.length; ++i) {
      DrawableHolder scaleTypeDrawable = getChild(i);
      RoundingParams finalParams = roundingParams;
      // descend to the innermost holder
      while (true) {
        Drawable current = scaleTypeDrawable.getDrawable();
        // The walk stops at a holder whose drawable is itself or is not a holder, which also
        // covers a null drawable.
        if (current == scaleTypeDrawable || !(current instanceof DrawableHolder)) {
          break;
        }
        scaleTypeDrawable = (DrawableHolder) current;
      }
      Drawable current = scaleTypeDrawable.getDrawable();
      if (finalParams != null && finalParams.a == RoundingParams.RoundingMethod.BITMAP_ONLY) {
        if (current instanceof CornerShapeListener) {
          WrappingUtils.b((CornerShapeListener) current, finalParams);
        } else if (current != null) {
          // The old drawable is replaced by WrappingUtils.a before its rounded wrapper is set, so
          // it is never this holder's child and the wrapper's child at once.
          scaleTypeDrawable.setDrawable(WrappingUtils.a);
          scaleTypeDrawable.setDrawable(
              WrappingUtils.a(current, finalParams, resources));
        }
      } else {
        if (current instanceof CornerShapeListener) {
          CornerShapeListener _root = (CornerShapeListener) current;
          // Drawables that already support corner shapes keep their place and only have circle,
          // radius, border, padding and the other options cleared.
          _root.setCircle(false);
          _root.setRadius(0);
          _root.setBorder(0, 0);
          _root.setPadding(0);
          _root.resetScaleDown();
          _root.resetPaintFilter();
          _root.resetRepeatEdges();
        }
      }
    }
  }

}
