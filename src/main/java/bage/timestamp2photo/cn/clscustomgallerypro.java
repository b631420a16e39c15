/*
 * The thumbnail grid of activitygallery: square thumbnails in rows inside a ScrollView2D. Each
 * thumbnail is a panel whose child 0 is its image; _setlabelingrid adds a name label under it and
 * _addcheckbox a check mark as child 1. A tap on a thumbnail calls the click sub given to
 * _initialize with the thumbnail panel.
 */
package bage.timestamp2photo.cn;

import anywheresoftware.b4a.BA;

public class clscustomgallerypro {
public BA ba;
public anywheresoftware.b4a.keywords.Common __c = null;
public flm.b4a.scrollview2d.ScrollView2DWrapper _sv2d = null;
public anywheresoftware.b4a.objects.collections.List _thumbnails = null;
/**
 * Grid geometry in pixels. The caller sets them after _initialize and before adding thumbnails.
 */
public int _sizeingrid = 0;
public int _labelheightingrid = 0;
public int _spacebetweenthumbnails = 0;
public int _marginleft = 0;
public int _margintop = 0;
public int _bordersize = 0;
public int _bordercolor = 0;
public int _maxperline = 0;
public Object _module = null;
public String _clicksub = "";
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _checkimg = null;
/**
 * Adds the grid's scroll view to the parent. Only the click sub of the four subs is used: the
 * others are empty in every call.
 */
public String  _initialize(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _parent,int _left,int _top,int _width,int _height,int _vmaxperline,Object _vmodule,String _subtouch,String _subclick,String _sublongclick,String _subscroll) throws Exception{
ba = new BA(_ba, this, "bage.timestamp2photo.cn.clscustomgallerypro");
_sv2d = new flm.b4a.scrollview2d.ScrollView2DWrapper();
_thumbnails = new anywheresoftware.b4a.objects.collections.List();
_checkimg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_thumbnails.Initialize();
_maxperline = _vmaxperline;
_module = _vmodule;
_clicksub = _subclick;
_sv2d.Initialize(ba,_width,(int) (0),"");
_parent.AddView((android.view.View)(_sv2d.getObject()),_left,_top,_width,_height);
_checkimg.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png");
return "";
}
public int  _numberofthumbnails() throws Exception{
if (true) return _thumbnails.getSize();
return 0;
}
public anywheresoftware.b4a.objects.PanelWrapper  _getthumbnailat(int _index) throws Exception{
if (true) return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_thumbnails.Get(_index)));
return null;
}
/**
 * Places the next thumbnail in the grid: as many per row as fit the width after the left margin,
 * at most _maxperline. The tag is kept as the thumbnail panel's tag.
 */
public String  _addthumbnail(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,Object _tag) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _thumbnail = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
int _perline = 0;
int _index = 0;
int _left = 0;
int _top = 0;
_perline = (int) (anywheresoftware.b4a.keywords.Common.Floor((_sv2d.getWidth()-_marginleft+_spacebetweenthumbnails)/(double)(_sizeingrid+_spacebetweenthumbnails)));
if (_perline>_maxperline) { 
_perline = _maxperline;
 };
if (_perline<1) { 
_perline = (int) (1);
 };
_index = _thumbnails.getSize();
_left = (int) (_marginleft+(_index%_perline)*(_sizeingrid+_spacebetweenthumbnails));
_top = (int) (_margintop+(int) (_index/(double)_perline)*(_sizeingrid+_labelheightingrid+_spacebetweenthumbnails));
_thumbnail = new anywheresoftware.b4a.objects.PanelWrapper();
_thumbnail.Initialize(ba,"thumbnail");
_thumbnail.setColor(_bordercolor);
_thumbnail.setTag(_tag);
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(ba,"");
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_img.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
_thumbnail.AddView((android.view.View)(_img.getObject()),_bordersize,_bordersize,(int) (_sizeingrid-2*_bordersize),(int) (_sizeingrid-2*_bordersize));
_sv2d.getPanel().AddView((android.view.View)(_thumbnail.getObject()),_left,_top,_sizeingrid,(int) (_sizeingrid+_labelheightingrid));
_thumbnails.Add((Object)(_thumbnail.getObject()));
_sv2d.getPanel().setHeight((int) (_top+_sizeingrid+_labelheightingrid+_margintop));
return "";
}
public String  _setlabelingrid(anywheresoftware.b4a.objects.PanelWrapper _thumbnail,String _text,int _color,float _textsize) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setText(_text);
_lbl.setTextColor(_color);
_lbl.setTextSize(_textsize);
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_thumbnail.AddView((android.view.View)(_lbl.getObject()),(int) (0),_sizeingrid,_sizeingrid,_labelheightingrid);
return "";
}
/**
 * Adds the check mark at the top right corner; its tag and its visibility are the checked state.
 */
public String  _addcheckbox(anywheresoftware.b4a.objects.PanelWrapper _thumbnail,boolean _checked) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _check = null;
int _size = 0;
_size = (int) (_sizeingrid/(double)4);
_check = new anywheresoftware.b4a.objects.ImageViewWrapper();
_check.Initialize(ba,"");
_check.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_check.setBitmap((android.graphics.Bitmap)(_checkimg.getObject()));
_check.setTag((Object)(_checked));
_check.setVisible(_checked);
_thumbnail.AddView((android.view.View)(_check.getObject()),(int) (_sizeingrid-_size-_bordersize),_bordersize,_size,_size);
return "";
}
public String  _cleargallery() throws Exception{
_sv2d.getPanel().RemoveAllViews();
_thumbnails.Clear();
_sv2d.getPanel().setHeight((int) (0));
_sv2d.setVerticalScrollPosition((int) (0));
return "";
}
public String  _thumbnail_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_module,_clicksub,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(ba))));
return "";
}
}
