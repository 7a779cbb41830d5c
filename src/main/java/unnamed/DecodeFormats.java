package unnamed;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.List;

/**
 * The barcode formats the scanner looks for when none are asked for: QR and Data Matrix codes
 * and the common product and logistics barcodes.
 */
public final class DecodeFormats {

    private DecodeFormats() {
    }

    public static List<BarcodeFormat> getDefaultFormats() {
        return Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    }
}
