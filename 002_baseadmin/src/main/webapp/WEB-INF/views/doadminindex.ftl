<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Admin</title></head>
<frameset rows="50,*">
<frame name="top" src="${base!}${baseAdminPath}/admintop">
<frameset cols="200,*">
<frame name="menu" src="${base!}${baseAdminPath}/adminmenu">
<frame name="main" src="${base!}${baseAdminPath}/role">
</frameset>
</frameset>
</html>
