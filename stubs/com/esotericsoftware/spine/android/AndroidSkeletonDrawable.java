// Stand-in for spine-android 4.2's skeleton drawable (not served; spine-libgdx 4.0 is). It loads the skeleton data from
// the files with spine-libgdx and keeps a Skeleton and its AnimationState, which update() advances; it holds no textures
// and draws nothing (a renderer is not rebuilt): the atlas is read for its region names only.
package com.esotericsoftware.spine.android;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonLoader;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.AttachmentLoader;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.esotericsoftware.spine.attachments.ClippingAttachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.PathAttachment;
import com.esotericsoftware.spine.attachments.PointAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.io.File;

public class AndroidSkeletonDrawable {
    private final SkeletonData skeletonData;
    private final Skeleton skeleton;
    private final AnimationState animationState;

    private AndroidSkeletonDrawable(SkeletonData skeletonData) {
        this.skeletonData = skeletonData;
        this.skeleton = new Skeleton(skeletonData);
        this.animationState = new AnimationState(new AnimationStateData(skeletonData));
        skeleton.updateWorldTransform();
    }

    /** Advances the animations by delta seconds and poses the skeleton. */
    public void update(float delta) {
        animationState.update(delta);
        animationState.apply(skeleton);
        skeleton.update(delta);
        skeleton.updateWorldTransform();
    }

    public SkeletonData getSkeletonData() {
        return skeletonData;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    /** Reads the atlas and the skeleton (.skel binary, else JSON); throws when either can't be read or a region is missing. */
    public static AndroidSkeletonDrawable fromFile(File atlasFile, File skeletonFile) {
        TextureAtlas.TextureAtlasData atlas =
                new TextureAtlas.TextureAtlasData(new FileHandle(atlasFile), new FileHandle(atlasFile.getAbsoluteFile().getParentFile()), false);
        AttachmentLoader attachments = new RegionNameAttachmentLoader(atlas);
        SkeletonLoader loader = skeletonFile.getName().endsWith(".skel")
                ? new SkeletonBinary(attachments)
                : new SkeletonJson(attachments);
        return new AndroidSkeletonDrawable(loader.readSkeletonData(new FileHandle(skeletonFile)));
    }

    /** Checks each region against the atlas and gives the attachment an empty region (no texture without GL). */
    private static final class RegionNameAttachmentLoader implements AttachmentLoader {
        private final TextureAtlas.TextureAtlasData atlas;

        RegionNameAttachmentLoader(TextureAtlas.TextureAtlasData atlas) {
            this.atlas = atlas;
        }

        private TextureRegion findRegion(String path, String name) {
            for (TextureAtlas.TextureAtlasData.Region region : atlas.getRegions()) {
                if (region.name.equals(path)) return new TextureRegion();
            }
            throw new RuntimeException("Region not found in atlas: " + path + " (attachment: " + name + ")");
        }

        @Override
        public RegionAttachment newRegionAttachment(Skin skin, String name, String path) {
            RegionAttachment attachment = new RegionAttachment(name);
            attachment.setRegion(findRegion(path, name));
            return attachment;
        }

        @Override
        public MeshAttachment newMeshAttachment(Skin skin, String name, String path) {
            MeshAttachment attachment = new MeshAttachment(name);
            attachment.setRegion(findRegion(path, name));
            return attachment;
        }

        @Override
        public BoundingBoxAttachment newBoundingBoxAttachment(Skin skin, String name) {
            return new BoundingBoxAttachment(name);
        }

        @Override
        public ClippingAttachment newClippingAttachment(Skin skin, String name) {
            return new ClippingAttachment(name);
        }

        @Override
        public PathAttachment newPathAttachment(Skin skin, String name) {
            return new PathAttachment(name);
        }

        @Override
        public PointAttachment newPointAttachment(Skin skin, String name) {
            return new PointAttachment(name);
        }
    }
}
