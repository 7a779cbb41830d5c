/*
 * Represents a product color with its images, travels between Android components as a Parcelable,
 * and compares, equals and hashes by id. Setting images also builds a matching list of generated
 * file names from each image's path, the configured company and staff names and the current time.
 * writeToParcel and the Parcel constructor must keep the same field order for a color to survive
 * the round trip.
 */
package net.selderix.mcxd.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DataManager;

public class ProductColor implements Parcelable, Comparable<ProductColor> {
    Long id;
    String name;

    ArrayList<Boolean> imagesFromCamera;
    String total_quantity;

    List<String> imageNames;
    ArrayList<String> imagePaths;
    private boolean selectedItem;
    ArrayList<Uri> images;

    public ProductColor(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public ArrayList<Uri> getImages() {
        return images;
    }

    public void setImages(ArrayList<Uri> images) {
        this.images = images;
        // Regenerates imageNames on every call, so setting the same list again yields new names; a
        // null list gives null names.
        imageNames = encodeNames(images);
    }

    public void setImageFromCamera(ArrayList<Boolean> images) {
        this.imagesFromCamera = images;
    }

    public ArrayList<Boolean> getImagesFromCamera() {
        return imagesFromCamera;
    }


    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public List<String> getImageNames() {
        return imageNames;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTotalQuantity() {
        return total_quantity;
    }

    public void setTotal_quantity(String total_quantity) {
        this.total_quantity = total_quantity;
    }

    public boolean isSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(boolean selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses id only, so two colors with the same id but different names or images are equal.
        return obj instanceof ProductColor && id.equals(((ProductColor) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }


    @Override
    public int compareTo(@NonNull ProductColor o) {
        // Ascending by id: ids 3 and 7 give -4, so the color with id 3 sorts first.
        return (int) (id - o.id);
    }

    /**
     * Builds one name per uri from CommonUtils.md5 over path, company name, staff name and current
     * milliseconds, then appends ".jpeg"; the time part makes names differ between calls, and the
     * config comes from the DataManager singleton.
     */
    private List<String> encodeNames(ArrayList<Uri> images) {
        if (images == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        Config config = DataManager.getInstance().getConfig();
        for (Uri uri : images) {
            names.add(CommonUtils.md5(uri.getPath() + config.getCompanyName() + config.getStaffName()
                    + System.currentTimeMillis()) + ".jpeg");
        }
        return names;
    }

    protected ProductColor(Parcel in) {
        // A leading 0 byte marks a null id, as writeToParcel writes it; every read here must
        // follow the exact order of the writes.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        name = in.readString();
        total_quantity = in.readString();
        imageNames = in.createStringArrayList();
        imagePaths = in.createStringArrayList();
        images = in.createTypedArrayList(Uri.CREATOR);
        // Uses Boolean's class loader to rebuild the list stored by writeList.
        imagesFromCamera = in.readArrayList(Boolean.class.getClassLoader());
        selectedItem = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null id, or 1 followed by the long, because Parcel has no nullable long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(name);
        dest.writeString(total_quantity);
        dest.writeStringList(imageNames);
        dest.writeStringList(imagePaths);
        dest.writeTypedList(images);
        dest.writeList(imagesFromCamera);
        dest.writeByte((byte) (selectedItem ? 1 : 0));
    }

    /**
     * The Android framework calls this to rebuild instances through the Parcel constructor and to
     * allocate arrays of them.
     */
    public static final Creator<ProductColor> CREATOR = new Creator<ProductColor>() {
        @Override
        public ProductColor createFromParcel(Parcel in) {
            return new ProductColor(in);
        }

        @Override
        public ProductColor[] newArray(int size) {
            return new ProductColor[size];
        }
    };
}
