package net.selderix.mcxd.ui.module.main;

import android.media.SoundPool;
import android.os.Bundle;

import java.util.HashMap;

import net.selderix.mcxd.ui.module.base.MvpBaseFragment;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ActionCallback;
import unnamed.Presenter;
import net.selderix.mcxd.R;

@Metadata(mv = {1, 1, 13}, d1 = "\08\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\b&\u0018\0*\u000e\b\0\u0010\u0001*\b\u0012\u0004\u0012\u0002H\u00030\u0002*\u0004\b\u0001\u0010\u00032\b\u0012\u0004\u0012\u0002H\u00010\u00042\u00020\u0005B\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u0016\u001a\u00020\u0017H\u0002J\u0012\u0010\u0018\u001a\u00020\u00172\b\u0010\u0019\u001a\u0004\u0018\u00010\u001aH\u0016J\b\u0010\u001b\u001a\u00020\u0017H\u0016J\b\u0010\u001c\u001a\u00020\u0017H\u0016J\b\u0010\u001d\u001a\u00020\u0017H\u0016R\u001a\u0010\u0007\u001a\u00020\bX\u0084\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR\u001a\u0010\r\u001a\u00020\u000eX\u0084.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012R\u001a\u0010\u0013\u001a\u00020\bX\u0084\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\n\"\u0004\b\u0015\u0010\f\u00a8\u0006\u001e", d2 = {"Lnet/selderix/mcxd/ui/module/main/BaseMainFragment;", "T", "Lnet/selderix/mcxd/ui/module/base/BasePresenter;", "V", "Lnet/selderix/mcxd/ui/module/base/MvpBaseFragment;", "Lnet/selderix/mcxd/ui/listener/SkuListListener;", "()V", "addSoundId", "", "getAddSoundId", "()I", "setAddSoundId", "(I)V", "sound", "Landroid/media/SoundPool;", "getSound", "()Landroid/media/SoundPool;", "setSound", "(Landroid/media/SoundPool;)V", "subSoundId", "getSubSoundId", "setSubSoundId", "initSound", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onDecrease", "onDetach", "onIncrease", "app_firstRelease"})
public abstract class BaseMainFragment<T extends Presenter<V>, V> extends MvpBaseFragment<T> implements ActionCallback {
    private HashMap _$_findViewCache;
    protected SoundPool sound;
    private int addSoundId;
    private int subSoundId;

    private final void initSound() {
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
