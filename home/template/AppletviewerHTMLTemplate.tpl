<HTML>
<!-- Page for testing the screen in appletviewer, made by Bean Builder on <$*DATE*$> -->
<BODY>
<APPLET CODE="<$*CLASS_NAME*$>" CODEBASE="<$*CODEBASE_VALUE*$>" WIDTH="<$*WIDTH_VALUE*$>" HEIGHT="<$*HEIGHT_VALUE*$>" <$*EMBED_ARCHIVE*$> <$*EMBED_APPLET_PARAMETERS*$>>
</APPLET>
</BODY>
</HTML>
