/*
 * Names which side of the device a camera faces, back or front.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.qr.camera.open;

public enum CameraFacing {

  BACK, FRONT
}
