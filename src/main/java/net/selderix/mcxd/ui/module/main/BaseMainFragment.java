/*
 * Gives main-screen fragments short sound cues. onCreate builds a SoundPool and loads two clips,
 * onRetry and onFinish each play one clip, and onDetach releases the pool. The callbacks expect
 * onCreate to have run first; if sound is unset, they throw an uninitialized-property exception
 * instead of a NullPointerException.
 */
package net.selderix.mcxd.ui.module.main;

import android.media.SoundPool;
import android.os.Bundle;

import java.util.HashMap;

import net.selderix.mcxd.ui.module.base.MvpBaseFragment;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ActionCallback;
import unnamed.Presenter;
import net.selderix.mcxd.R;

public abstract class BaseMainFragment<T extends Presenter<V>, V> extends MvpBaseFragment<T> implements ActionCallback {
    private HashMap _$_findViewCache;
    protected SoundPool sound;
    private int addSoundId;
    private int subSoundId;

    private final void initSound() {
        // Allows two streams at once so both clips can overlap. Each load call returns an id that
        // play needs later.
        this.sound = new SoundPool(2, 3, 0);
        SoundPool soundPool = this.sound;
        if (soundPool == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sound");
        }
        this.addSoundId = soundPool.load(getContext(), R.raw.add, 1);
        SoundPool soundPool2 = this.sound;
        if (soundPool2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sound");
        }
        this.subSoundId = soundPool2.load(getContext(), R.raw.sub, 1);
    }

    @Override
    public void onRetry() {
        SoundPool soundPool = this.sound;
        if (soundPool == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sound");
        }
        // Plays at full volume on both channels, with priority 0, no loop and normal rate.
        soundPool.play(this.addSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    @Override
    public void onFinish() {
        SoundPool soundPool = this.sound;
        if (soundPool == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sound");
        }
        soundPool.play(this.subSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSound();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SoundPool soundPool = this.sound;
        if (soundPool == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sound");
        }
        // Frees the pool's native audio resources on detach; a fresh pool comes from the next
        // onCreate.
        soundPool.release();
    }

    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
