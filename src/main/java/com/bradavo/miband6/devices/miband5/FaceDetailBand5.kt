package com.bradavo.miband6.devices.miband5

import ralrenia.BaseHiltActivity

class FaceDetailBand5 : BaseHiltActivity()
