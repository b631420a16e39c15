/*
 * The custom view imglistview1 of the main layout: a vertical list of rows of given heights in a
 * ScrollView2D. Each row panel given to _add is held in a row holder of the list, so a tap on the
 * row raises <event>_ItemClick(index, value) in the module that loaded the layout, and rows can
 * be removed or moved to another position.
 */
package bage.timestamp2photo.cn;

import anywheresoftware.b4a.BA;

public class customlistviewex {
public BA ba;
public anywheresoftware.b4a.keywords.Common __c = null;
public flm.b4a.scrollview2d.ScrollView2DWrapper _sv = null;
/**
 * The row holders and the row values, in list order.
 */
public anywheresoftware.b4a.objects.collections.List _holders = null;
public anywheresoftware.b4a.objects.collections.List _values = null;
public Object _callback = null;
public String _eventname = "";
public String  _initialize(BA _ba,Object _vcallback,String _veventname) throws Exception{
ba = new BA(_ba, this, "bage.timestamp2photo.cn.customlistviewex");
_sv = new flm.b4a.scrollview2d.ScrollView2DWrapper();
_holders = new anywheresoftware.b4a.objects.collections.List();
_values = new anywheresoftware.b4a.objects.collections.List();
_holders.Initialize();
_values.Initialize();
_callback = _vcallback;
_eventname = _veventname;
return "";
}
/**
 * Puts the scroll view where the designer placed the base panel, with its final size, and
 * removes the base.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _parent = null;
_sv.Initialize(ba,_base.getWidth(),(int) (0),"sv");
_parent = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_base.getObject().getParent()));
_parent.AddView((android.view.View)(_sv.getObject()),_base.getLeft(),_base.getTop(),_base.getWidth(),_base.getHeight());
_base.RemoveView();
return "";
}
public flm.b4a.scrollview2d.ScrollView2DWrapper  _asview() throws Exception{
if (true) return _sv;
return null;
}
public int  _getsize() throws Exception{
if (true) return _holders.getSize();
return 0;
}
/**
 * Appends a row of the given height below the last one.
 */
public String  _add(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _height,Object _value) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _holder = null;
_holder = new anywheresoftware.b4a.objects.PanelWrapper();
_holder.Initialize(ba,"holder");
_holder.AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),_sv.getWidth(),_height);
_sv.getPanel().AddView((android.view.View)(_holder.getObject()),(int) (0),(int) (0),_sv.getWidth(),_height);
_holders.Add((Object)(_holder.getObject()));
_values.Add(_value);
_arrange();
return "";
}
/**
 * Returns the row panel that was given to _add at this index.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel(int _index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _holder = null;
_holder = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_holders.Get(_index)));
if (true) return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_holder.GetView((int) (0)).getObject()));
return null;
}
public String  _removeat(int _index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _holder = null;
_holder = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_holders.Get(_index)));
_holder.RemoveView();
_holders.RemoveAt(_index);
_values.RemoveAt(_index);
_arrange();
return "";
}
public String  _clear() throws Exception{
_sv.getPanel().RemoveAllViews();
_holders.Clear();
_values.Clear();
_arrange();
return "";
}
/**
 * Returns the index of the row that holds the view, or -1 when no row holds it.
 */
public int  _getitemfromview(anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
Object _parent = null;
Object _current = null;
_current = _v.getObject();
_parent = ((android.view.View) _current).getParent();
while (_parent != null && _parent != _sv.getPanel().getObject()) {
_current = _parent;
_parent = ((android.view.ViewParent) _current).getParent();
}
if (true) return _holders.IndexOf(_current);
return 0;
}
/**
 * Moves the row at _from to position _to; the rows between shift by one.
 */
public String  _dragpanelto(int _from,int _to) throws Exception{
Object _holder = null;
Object _value = null;
_holder = _holders.Get(_from);
_value = _values.Get(_from);
_holders.RemoveAt(_from);
_values.RemoveAt(_from);
_holders.InsertAt(_to,_holder);
_values.InsertAt(_to,_value);
_arrange();
return "";
}
/**
 * Stacks the rows in list order and sizes the inner panel to hold them all.
 */
public String  _arrange() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _holder = null;
int _top = 0;
int _i = 0;
_top = (int) (0);
{
final int step1 = 1;
final int limit1 = (int) (_holders.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_holder = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_holders.Get(_i)));
_holder.setTop(_top);
_top = (int) (_top+_holder.getHeight());
 }
};
_sv.getPanel().setHeight(_top);
return "";
}
public String  _holder_click() throws Exception{
int _index = 0;
_index = _holders.IndexOf(anywheresoftware.b4a.keywords.Common.Sender(ba));
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callback,_eventname+"_ItemClick",(Object)(_index),_values.Get(_index));
return "";
}
}
