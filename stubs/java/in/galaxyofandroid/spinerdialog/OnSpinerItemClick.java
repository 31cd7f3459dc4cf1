// Stand-in for the SpinnerDialog library's OnSpinerItemClick (in.galaxyofandroid.spinerdialog):
// told the picked item and its position in the list the dialog was given.
package in.galaxyofandroid.spinerdialog;

public interface OnSpinerItemClick {

    void onClick(String item, int position);
}
