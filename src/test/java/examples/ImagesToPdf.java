package examples;

import lib.pdf.function.PDFLib;

/**
 * PDFLib as a B4A caller uses it: ImagesToPdf out.pdf image1 [image2 ...] writes one page per
 * image, each the image's size.
 */
public class ImagesToPdf {
    public static void main(String[] args) throws Exception {
        PDFLib pdf = new PDFLib();
        pdf.NewPDF();
        for (int i = 1; i < args.length; i++)
            pdf.AddImageFile(args[i]);
        pdf.SaveImgPDF(args[0]);
        pdf.ClosePDF();
    }
}
