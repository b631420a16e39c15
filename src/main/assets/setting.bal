# Designer layout "setting", in the B4A stand-in's plain form (see stubs/.../LayoutBuilder.java):
# Type name parent left top width height [colour] [textcolor=..] [gravity=..], in dip for a 320 x 480 screen.
Background #FFEEEEEE
Panel panelsettingtop - 0 0 320 56 #FF2196F3
Label labelsettingtitle panelsettingtop 0 0 320 56 textcolor=#FFFFFFFF gravity=CENTER
Button buttonsettingback panelsettingtop 0 0 56 56
Label label1 - 20 76 100 40
Spinner spinnerposition - 120 76 180 40
Label labelline1 - 10 121 300 1 #FFD9DBDC
Label label2 - 20 127 100 40
Spinner spinnerdateformat - 120 127 180 40
Label labelline2 - 10 172 300 1 #FFD9DBDC
Label label3 - 20 178 100 40
Label labelcolor - 120 183 180 30 #FFFFFFFF
Label labelline3 - 10 223 300 1 #FFD9DBDC
Label label4 - 20 229 100 40
EditText edittextnote - 120 229 180 40
Label labelline4 - 10 274 300 1 #FFD9DBDC
Button btnpreview - 16 280 288 50
Button btnsave - 16 340 288 50
