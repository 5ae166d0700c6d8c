package com.bradavo.miband6.devices.miband4

import app.handlers.HiltBaseActivity

class FaceDetailBand4 : HiltBaseActivity()
