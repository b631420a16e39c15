# Designer layout "main", in the B4A stand-in's plain form (see stubs/.../LayoutBuilder.java):
# Type name parent left top width height [colour], in dip for a 320 x 480 screen.
Panel paneltop - 0 0 320 56 #FF2196F3
Button buttonaddimg paneltop 0 0 56 56
Button buttonsave paneltop 56 0 56 56
Button buttonedit paneltop 264 0 56 56
Button buttonok paneltop 264 0 56 56
Button buttonclear paneltop 0 0 56 56
CustomView imglistview1 - 0 56 320 424
